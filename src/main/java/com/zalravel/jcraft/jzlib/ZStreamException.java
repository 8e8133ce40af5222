/*
 * Checked IOException type for stream errors, built with or without a message.
 */
package com.zalravel.jcraft.jzlib;

import java.io.IOException;

public class ZStreamException extends IOException {

  public ZStreamException(){
    super();
  }

  public ZStreamException(String s){
    super(s);
  }

}
