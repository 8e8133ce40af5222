/*
 * Computes the Adler-32 checksum: s1 sums the bytes and s2 sums the running s1 values, both modulo
 * 65521, packed with s2 in the high 16 bits and s1 in the low.
 */
package com.zalravel.jcraft.jzlib;

final class Adler32{

	// largest prime smaller than 65536
	private static final int BASE=65521; 
	// NMAX is the largest n such that 255n(n+1)/2 + (n+1)(BASE-1) <= 2^32-1
	private static final int NMAX=5552;

	long adler32(long adler, byte[] buf, int index, int len){

		// A null buffer yields 1, the checksum's starting value.
		if(buf==null){ return 1L; }

		long s1=adler&0xffff;
		long s2=(adler>>16)&0xffff;
		int k;

		while(len>0){
			k=len<NMAX?len:NMAX;
			len-=k;
			// Sixteen bytes are unrolled per pass; the rest of the block is handled by the loop
			// below.
			while(k>=16){
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				s1+=(buf[index++]&0xff); s2+=s1;
				k-=16;
			}
			if(k!=0){
				do{
					s1+=(buf[index++]&0xff); s2+=s1;
				}while(--k!=0);
			}
			s1%=BASE;
			s2%=BASE;
		}
		// Example: starting from 1 and adding byte 97, s1 and s2 both become 98, giving
		// 0x00620062.
		long l=s2<<16;
	    l|=s1;
	    return l;
	}
}
