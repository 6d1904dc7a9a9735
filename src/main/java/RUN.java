import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.swing.JFrame;

/**
 * The start and the machine's state: the memory R (guest address A at R[A + 983040], the host
 * area below), the descriptor table and resume position J, and the window C. main loads a flat
 * program at guest 0 and runs G on it: at HLT the frame is shown and the run resumes after it, at
 * any other stop the address is reported and the run ends. The guest draws 320 x 200 pixels at
 * guest 0xA0000 and reads held keys at guest 0x9FF00 + key code.
 */
class RUN extends JFrame implements KeyListener{

	static byte[] R=new byte[1<<24];
	static int[] J=new int[1152];
	static RUN C;

	// The descriptors, as G decodes them: J[b + 640] for opcode b, J[b + 1024] for 0F b (b signed),
	// group entries at the group's base in the upper half plus the reg field times 8. Low bits: 1 an
	// operand byte, 2 eight bits, 4 an immediate, 8 the r/m operand written, 0x20 a one-byte source,
	// 0x40 multiply, 0x80 the variant; 0x3F00 the operation; the upper half a slot, base or flag mask.
	static{
		int i;
		// Every entry stops unless set below: op 0xF00, with an immediate byte so that nothing is read
		// from memory first.
		for(i=512;i<1152;i++)J[i]=0xF24;
		// Prefixes 66, F0, F2, F3; 0F escapes to the second table, D8..DF go to the FPU.
		J[102+640]=J[-16+640]=J[-14+640]=J[-13+640]=32;
		J[15+640]=512;
		for(i=-40;i<-32;i++)J[i+640]=3627;
		// ADD, OR, AND, SUB, XOR, CMP (ADC, SBB stop) in their six forms, and as groups 80 (base 768),
		// 81 (769) and 83 (771): r/m8,r8 · r/m32,r32 · r8,r/m8 · r32,r/m32 · AL,imm8 · EAX,imm32.
		int[] alu={0x500,0x600,0,0,0x400,0x100,0x800,0x180};
		for(i=0;i<8;i++)if(alu[i]!=0){
			int o=alu[i],b=i*8+640;
			J[b]=o|0x2B;
			J[b+1]=o|9;
			J[b+2]=o|0x23;
			J[b+3]=o|1;
			J[b+4]=6768<<16|o|0x26;
			J[b+5]=6768<<16|o|4;
			J[768+i*8]=o|0x26;
			J[769+i*8]=o|4;
			J[771+i*8]=o|0x24;
		}
		J[-128+640]=768<<16|1;
		J[-127+640]=769<<16|1;
		J[-125+640]=771<<16|1;
		// One entry a register: INC, DEC, PUSH, POP r32; MOV r8,imm8 (AL CL DL BL AH CH DH BH);
		// MOV r32,imm32. The slot is the upper half.
		for(i=0;i<8;i++){
			int s=i*8+6768;
			J[0x40+i+640]=s<<16|0xB00;
			J[0x48+i+640]=s<<16|0x900;
			J[0x50+i+640]=s<<16|0x1300;
			J[0x58+i+640]=s<<16|0x1400;
			J[(byte)(0xB0+i)+640]=(i&3)*8+6768+(i>>2)<<16|0x26;
			J[(byte)(0xB8+i)+640]=s<<16|4;
		}
		// Jcc 70..7F and 0F 80..8F: the bits of c to test in the upper half; JL and JLE also take SF
		// (bit 7) and 0x800 off c when SF is set, so bit 11 is left exactly when SF != OF. JP, JNP stop.
		// SETcc 0F 90..9F tests the same descriptors.
		int[] cc={0x88000000,0x80010000,0x80400000,0x80410000,0x80800000,0xF24,0x88000880,0x88400880};
		for(i=0;i<16;i++){
			J[0x70+i+640]=J[(byte)(0x80+i)+1024]=cc[i>>1];
			if(i>>1!=5)J[(byte)(0x90+i)+1024]=0x1623;
		}
		// TEST 84, 85, A8, A9; MOV 88..8B, A0..A3; LEA 8D; NOP 90 (stores the next byte at 2072, which
		// the exit clears).
		J[-124+640]=0x4AB;
		J[-123+640]=0x489;
		J[-88+640]=6768<<16|0x4A6;
		J[-87+640]=6768<<16|0x484;
		J[-120+640]=0x2B;
		J[-119+640]=9;
		J[-118+640]=0x23;
		J[-117+640]=1;
		J[-96+640]=6768<<16|0xD06;
		J[-95+640]=6768<<16|0xD04;
		J[-94+640]=0xD06;
		J[-93+640]=0xD04;
		J[-115+640]=25;
		J[-112+640]=2072<<16|2;
		// MOVSB/D, STOSB/D, LODSB/D, SCASB.
		J[-92+640]=J[-91+640]=16;
		J[-86+640]=J[-85+640]=0;
		J[-84+640]=J[-83+640]=8;
		J[-82+640]=2;
		// PUSH imm32, imm8; PUSHF, POPF; IMUL r32,r/m32,imm32 and imm8.
		J[0x68+640]=0x1204;
		J[0x6A+640]=0x1224;
		J[-100+640]=J[-99+640]=0x1200;
		J[0x69+640]=0xE45;
		J[0x6B+640]=0xE65;
		// JMP rel8, rel32; CALL rel32; RET.
		J[-21+640]=0xD24;
		J[-23+640]=0xD04;
		J[-24+640]=0x1584;
		J[-61+640]=0x1500;
		// Groups C6 (770), C7 (838), 8F (839): MOV r/m,imm and POP r/m, /0 only.
		J[-58+640]=770<<16|1;
		J[770]=0x26;
		J[-57+640]=838<<16|1;
		J[838]=4;
		J[-113+640]=839<<16|1;
		J[839]=0x1409;
		// Groups F6 (772) and F7 (773): TEST, NOT, NEG; F7 also MUL, IMUL, DIV, IDIV on EDX:EAX.
		J[-10+640]=772<<16|1;
		J[772]=0x4A6;
		J[788]=6768<<16|0xEEB;
		J[796]=6768<<16|0xE6B;
		J[-9+640]=773<<16|1;
		J[773]=0x484;
		J[789]=6768<<16|0xEC9;
		J[797]=6768<<16|0xE49;
		J[805]=J[813]=6768<<16|0xE41;
		J[821]=J[829]=6768<<16|0xE01;
		// Groups FE (774) and FF (775): INC, DEC; FF also CALL, JMP and PUSH r/m32.
		J[-2+640]=774<<16|1;
		J[774]=0xB2B;
		J[782]=0x92B;
		J[-1+640]=775<<16|1;
		J[775]=0xB09;
		J[783]=0x909;
		J[791]=0x1581;
		J[807]=0xD01;
		J[823]=0x1309;
		// Shift groups C0, C1, D0, D1, D2, D3 at 832..837: SHL /4, SHR /5, SAR /7, by imm8, by 1 (the
		// byte at 6774) or by CL.
		int[] sh={0xC26,0xC24,6774<<16|0xC2B,6774<<16|0xC29,6776<<16|0xC2B,6776<<16|0xC29};
		for(i=0;i<6;i++){
			J[(byte)(i<2?0xC0+i:0xCE+i)+640]=832+i<<16|1;
			J[864+i]=J[872+i]=sh[i];
			J[888+i]=sh[i]|0x80;
		}
		// 0F AF IMUL r32,r/m32; MOVZX 0F B6, B7; MOVSX 0F BE, BF.
		J[-81+1024]=3793;
		J[-74+1024]=0x17A3;
		J[-73+1024]=0x1781;
		J[-66+1024]=0x1723;
		J[-65+1024]=0x1701;
	}

	// the screen's size from the start, as X records it at once and a maximize may come later, or never
	// without a window manager
	RUN(){
		setSize(getToolkit().getScreenSize());
	}

	static int L(int i){
		return R[i]&255|(R[i+1]&255)<<8|(R[i+2]&255)<<16|R[i+3]<<24;
	}

	static void S(int i,int v){
		R[i]=(byte)v;
		R[i+1]=(byte)(v>>8);
		R[i+2]=(byte)(v>>16);
		R[i+3]=(byte)(v>>24);
	}

	// lays the program at guest 0 and sets the machine up to run it from there, the stack at the top
	static void P(byte[] p){
		System.arraycopy(p,0,R,983040,p.length);
		J[3]=J[80]=983040;
		S(6800,R.length-983040);
		R[6774]=R[6798]=1;
	}

	public static void main(String[] args)throws Exception{
		P(Files.readAllBytes(Paths.get(args[0])));
		X.G();
		while(true){
			G.G();
			int i=J[3];
			// HLT shows the frame and resumes after it; any other stop ends the run
			if(R[i]!=-12){
				System.err.printf("stop at %08x: %02x %02x %02x %02x%n",i-983040,R[i],R[i+1],R[i+2],R[i+3]);
				System.exit(1);
			}
			C.repaint();
			Thread.sleep(16);
			R[2072]=1;
		}
	}

	// 320 x 200 pixels 0x00RRGGBB from guest 0xA0000, scaled to the window
	public void paint(Graphics g){
		int[] p=new int[64000];
		for(int i=0;i<64000;i++)p[i]=L(i*4+1638400);
		BufferedImage m=new BufferedImage(320,200,BufferedImage.TYPE_INT_RGB);
		m.setRGB(0,0,320,200,p,0,320);
		g.drawImage(m,0,0,J[122],J[123],null);
	}

	// a held key sets its byte at guest 0x9FF00 + key code
	public void keyPressed(KeyEvent e){
		R[1638144+(e.getKeyCode()&255)]=1;
	}

	public void keyReleased(KeyEvent e){
		R[1638144+(e.getKeyCode()&255)]=0;
	}

	public void keyTyped(KeyEvent e){}
}
