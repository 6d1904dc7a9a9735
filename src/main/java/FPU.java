/**
 * Emulates x87 floating-point instructions on an eight-entry double stack whose slot 0 is the top,
 * reading and writing operands in the RUN.R byte memory. G decodes the escape opcode and the ModRM
 * byte, then leaves by one of three routes: a plain return when the result was made in place,
 * break pop to shift the stack down one slot, or break push to shift it up and put the shared
 * value field on top. The static value and statusFlags fields persist between calls, so a
 * comparison result stays readable by later store-status instructions.
 */
final class FPU{

	private static double value;
	private static int statusFlags;
	private static final double[] stack =new double[8];

	// Executes one x87 instruction; pc points at the opcode, addr at the memory operand
	public static final void G(int pc,int addr){

		final byte[] bytes=RUN.R;
		int op;
		// skip leading bytes below 0x80; the ESC opcodes D8..DF become 0..7
		while((op=bytes[pc++])>=0);
		op+=40;
		// reg keeps the ModRM reg field unshifted, so it is a multiple of 8: reg field 3 gives 24.
		int modrm,reg=(modrm=bytes[pc])&0X38;

		push: {
			pop: {

				// modrm is a sign-extended byte, so mod bits 11 (0xC0..0xFF) give -1 here.
				if(modrm>>6==-1){ // register operand

					int regIndex=modrm&7;
					if((op&1)!=0){ // odd escape opcodes

						if(op==1){

							if(reg==0){
								value=stack[regIndex];
								break push;
							}

							value=stack[0];

							if(reg==8){
								stack[0]=stack[regIndex];
								stack[regIndex]=value;
								return;
							}

							else if(reg>24){
								// modrm is negative here, so adding 32 maps 0xE0 to 0, 0xE1 to 1,
								// 0xE8 to 8 and 0xFC to 28.
								modrm+=32;
								if(modrm==1&&value>=0)
									return;
								// Index 0 always negates; index 1 reaches here only for negative
								// values, which gives an absolute value.
								if(modrm<=1){
									stack[0]=-value;
									return;
								}
								else if(modrm<=5){
									// Later tests override the earlier ones: for a value of -2.5,
									// status ends as 131.
									int status=0;
									if(modrm==5)status=4;
									if(value==0)status=64;
									else if(value<0)status=129+2;
									statusFlags=status;
									return;
								}
								else if(modrm>>3==1){
									value=1;
									// After this subtraction, indices 0..4 pick a constant and 5
									// pushes zero; any other index keeps 1.
									modrm-=9;
									if(modrm==0)value=3.32192809488736234787;
									if(modrm==1)value=1.44269504088896340736;
									if(modrm==2)value=Math.PI;
									if(modrm==3)value=.301029995663981195214;
									if(modrm==4)value=.693147180559945309417;
									if(modrm==5)value=0;
									break push;
								}
								else if(modrm==28){
									stack[0]=Math.rint(value);
									return;
								}
								else if(modrm==29){
									stack[0]=value*Math.pow(2,stack[1]);
									return;
								}
								else if(modrm==24){
									stack[0]=value%stack[1];
									// Copies bits of the truncated quotient into statusFlags: for
									// a quotient of 5, bit 2 goes to bit 0 and bit 0 goes to bit
									// 1, giving 3.
									statusFlags=(int)(value/stack[1])>>2&1|(int)(value/stack[1])<<1&2|((int)(value/stack[1])&2)<<5;
									return;
								}
								else if(modrm==26){
									stack[0]=Math.sqrt(value);
									return;
								}
								// Indices 16..23 become 0..7 and index 30 becomes 14; anything not
								// matched below takes the cosine branch.
								modrm-=16;
								if(modrm==0){
									stack[0]=Math.pow(2,value)-1;
									return;
								}
								if(modrm==1){
									// The product is written into stack[1], so after the pop it
									// becomes the top.
									stack[1]*=Math.log(value)/Math.log(2);
									break pop;
								}
								else if(modrm==2){
									stack[0]=Math.tan(value);
									value=1;
									break push;
								}
								else if(modrm==3){
									stack[1]=Math.atan2(stack[1],value);
									break pop;
								}

								else if(modrm==14){
									stack[0]=Math.sin(value);
									return;
								}
								else {
									stack[0]=Math.cos(value);
									return;
								}
							}

						}

						if(op<=3)
							return;
						// reg 16 and 24 copy the top into st(i); only reg 24 goes on to pop.
						if(reg>>4==1){
							stack[regIndex]=stack[0];
							if(reg!=24)
								return;
						}

						else if(op==5){
							statusFlags=stack[0]>stack[regIndex]?0:stack[0]<stack[regIndex]?129:64;
							if(reg!=40)return;
						}

						else {
							bytes[6769]=(byte)statusFlags;
							return;
						}

					}

					else { // even escape opcodes

						if(op==2){
							// Forcing reg and op to 24 skips every arithmetic branch and reaches
							// the compare and the two-slot pop below.
							reg=24;
							op=24;
						}
						else if(reg==0)
							if(op!=0){
								stack[regIndex]+=stack[0];
								if(op==4)return;
								break pop;
							}
							else{
								stack[0]+=stack[regIndex];
								return;
							}

						else if(reg==8)
							if(op!=0){
								stack[regIndex]*=stack[0];
								if(op==4)return;
								break pop;
							}

							else{
								stack[0]*=stack[regIndex];
								return;
							}

						else if(reg==40)
							if(op!=0){
								stack[regIndex]-=stack[0];
								if(op==4)return;
								break pop;
							}
							else{
								// For op 0, reg 40 computes st(i)-st(0) and reg 32 computes
								// st(0)-st(i).
								stack[0]=stack[regIndex]-stack[0];
								return;
							}
						else if(reg==56)
							if(op!=0){
								stack[regIndex]/=stack[0];
								if(op==4)return;
								break pop;
							}
							else{
								stack[0]=stack[regIndex]/stack[0];
								return;
							}

						else if(reg==32)
							if(op!=0){
								stack[regIndex]=stack[0]-stack[regIndex];
								if(op==4)return;
								break pop;
							}
							else{
								stack[0]-=stack[regIndex];
								return;
							}
						else if(reg==48)
							if(op!=0){
								stack[regIndex]=stack[0]/stack[regIndex];
								if(op==4)return;
								break pop;
							}
							else{
								stack[0]/=stack[regIndex];
								return;
							}

						statusFlags=stack[0]>stack[regIndex]?0:stack[0]<stack[regIndex]?129:64;
						if(reg!=24)return;

						// compare and pop twice
						if(op>4){
							// Shifts down by two; stack[6] and stack[7] keep their old values.
							stack[0]=stack[2];
							stack[1]=stack[3];
							stack[2]=stack[4];
							stack[3]=stack[5];
							stack[4]=stack[6];
							stack[5]=stack[7];
							return;
						}

					}
				}

				else { // memory operand

					int dword;
					// Builds a little-endian int from addr..addr+3 and a long from addr..addr+7,
					// reading eight bytes whatever the operand size.
					long qword=(dword=(char)((bytes[addr]&255)|bytes[addr+1]<<8)|bytes[addr+2]<<24>>>8|bytes[addr+3]<<24)&0xFFFFFFFFL
						|(long)((char)((bytes[addr+4]&255)|bytes[addr+5]<<8)|bytes[addr+6]<<24>>>8|bytes[addr+7]<<24)<<32;
					// Even and odd pairs share a format: 0/1 float, 2/3 32-bit int, 4/5 double,
					// 6/7 16-bit int.
					value=op<=1?Float.intBitsToFloat(dword):op<=3?dword:op<=5?Double.longBitsToDouble(qword):(short)dword;
					if((op&1)!=0){
						if(reg==0)
							break push;
						if(reg==40){
							if(op==3){
								// load an 80-bit extended value
								byte high;
								// Drops the explicit integer bit, keeps 52 fraction bits, moves
								// the exponent bias down by 15360 (16383 becomes 1023) and takes
								// the sign from the top bit of byte 9.
								value=Double.longBitsToDouble(qword<<1>>>12|(long)(((bytes[addr+8]&255)|(high=bytes[addr+9])<<8)-15360&32767)<<52|(long)(high>>-1)<<63);
								break push;
							}
							else if(op>5){
								value=qword;
								break push;
							}
							return;
						}
						else if(reg==56){
							if(op==3){
								// store as an 80-bit extended value
								long bits;
								char exponent;
								bits=Double.doubleToRawLongBits(stack[0]);
								// Moves the exponent bias up by 15360 and writes the fraction with
								// its leading 1 restored at bit 63 of the 64-bit mantissa.
								exponent=(char)((bits>>52&2047)+15360);
								bytes[addr+8]=(byte)exponent;
								bytes[addr+9]=(byte)(exponent>>8&127|(int)(bits>>>63)<<7);
								RUN.S(addr,(int)bits<<11);
								RUN.S(addr+4,(int)((bits|1L<<52)>>>21));
							}
							else if(op<=5){
								bytes[addr+1]=(byte)statusFlags;
								return;
							}
							else{
								long integer;
								// Truncates the top to a 64-bit integer; control then falls
								// through to the pop.
								RUN.S(addr,(int)(integer=(long)stack[0]));
								RUN.S(addr+4,(int)(integer>>>32));
							}
						}
						else if(reg<=24){
							if(op==1)RUN.S(addr,Float.floatToRawIntBits((float)stack[0]));
							else if(op==3)RUN.S(addr,(int)stack[0]);
							else if(op==5){
								long bits;
								RUN.S(addr,(int)(bits=Double.doubleToRawLongBits(stack[0])));
								RUN.S(addr+4,(int)(bits>>>32));
							}
							else{
								short word;
								bytes[addr]=(byte)(word=(short)stack[0]);
								bytes[addr+1]=(byte)(word>>8);
							}
							if(reg!=24)
								return;
						}
					}
					else {
						// Memory arithmetic always updates the top in place and never pops.
						if(reg==0){stack[0]+=value;return;}
						else if(reg==8){stack[0]*=value;return;}
						else if(reg==48){stack[0]/=value;return;}
						else if(reg==32){stack[0]-=value;return;}
						else if(reg==56){stack[0]=value/stack[0];return;}
						else if(reg==40){stack[0]=value-stack[0];return;}
						statusFlags=stack[0]>value?0:stack[0]<value?129:64;
						if(reg!=24)return;
					}
				}
			}

			// Pop: stack[7] keeps its old value.
			stack[0]=stack[1];
			stack[1]=stack[2];
			stack[2]=stack[3];
			stack[3]=stack[4];
			stack[4]=stack[5];
			stack[5]=stack[6];
			stack[6]=stack[7];
			return;
		}

		// Push: the old stack[7] is lost.
		stack[7]=stack[6];
		stack[6]=stack[5];
		stack[5]=stack[4];
		stack[4]=stack[3];
		stack[3]=stack[2];
		stack[2]=stack[1];
		stack[1]=stack[0];
		stack[0]=value;

	}

}
