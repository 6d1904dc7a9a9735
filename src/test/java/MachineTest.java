import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;

/**
 * Runs machine code through G with RUN's descriptor table, one program an instruction family, and
 * checks what a real x86 gives it (outside the limits G and FPU are built with). Data lies at guest
 * 0x100000 (D below); every program ends in HLT.
 */
public class MachineTest{

	// lays the program on cleared memory as RUN.main does
	static void load(String hex){
		Arrays.fill(RUN.R,(byte)0);
		byte[] p=new byte[hex.length()/2];
		for(int i=0;i<p.length;i++)p[i]=(byte)Integer.parseInt(hex.substring(i*2,i*2+2),16);
		RUN.P(p);
	}

	static void run(String hex){
		load(hex);
		G.G();
	}

	// 0 EAX, 1 ECX, 2 EDX, 3 EBX, 5 EBP, 6 ESI, 7 EDI
	static int reg(int i){
		return RUN.L(6768+i*8);
	}

	static int mem(int a){
		return RUN.L(983040+a);
	}

	static void stopsAt(int a){
		assertEquals(a,RUN.J[3]-983040);
	}

	// ecx=5; sub ecx,7; setb,sets,setl,setz [D] · al=80; add al,80; seto,setz,setc [D+4] · eax=80000000;
	// cmp eax,1; setl,setg,seta,setbe [D+7] · esi=12345678; and esi,ff00ff00; or esi,f; xor esi,11111111 ·
	// dh=7f; add dl,dh; add edx,1010; or ebx,edx; [D+10]=ebx; sub ebx,[D+10]; xor al,al; setbe [D+b]; or al,2c;
	// and [D+10],al; ah=f0; sub ah,[D+10] · edi=3; cmp edi,5; jl; cmp edi,3; jne; jg; jle; test edi,edi;
	// jnz rel32; cmp byte [D+10],ff; jb rel32 (a branch gone the wrong way changes edi)
	@Test
	public void aluFlagsAndBranches(){
		run("b90500000083e9070f9205000010000f9805010010000f9c05020010000f940503001000b08004800f9005040010000f9405050010000f920506001000b80000008083f8010f9c05070010000f9f05080010000f9705090010000f96050a001000be7856341281e600ff00ff83ce0f81f611111111b67f00f281c21010000009d3891d100010002b1d1000100030c00f96050b0010000c2c200510001000b4f02a2510001000bf0300000083ff057c05bfadde000083ff0375047f027e05bfad0b000085ff0f8505000000bfad0b0000803d10001000ff0f8205000000bfad0b0000f4");
		stopsAt(0xe2);
		assertEquals(0x00010101,mem(0x100000));
		assertEquals(0x01010101,mem(0x100004));
		assertEquals(0x01000100,mem(0x100008));
		assertEquals(0x00008f0c,mem(0x100010));
		assertEquals(0x8000e42c,reg(0));
		assertEquals(0x8f8f,reg(2));
		assertEquals(0,reg(3));
		assertEquals(0x0311471e,reg(6));
		assertEquals(3,reg(7));
	}

	// ebx=D; esi=3; [ebx+10]=89abcdef; [ebx+esi*4+100]=11223344; eax=[ebx+10]; ecx=[ebx+esi*8+f4];
	// [ebx]=eax; byte [ebx+4]=55; [ebx+5]=ch; lea edx,[ebx+esi*8+20]; lea edi,[esi-4];
	// movzx ebp,byte [ebx+13]; movsx esi,byte [ebx+13]; [D+8]=edx; movzx edx,word [ebx+12]; [ebx+c]=edx;
	// movsx edx,word [ebx+12]; al=[D+10]; ah=[D+4]; [D+7]=ah; [edi*4+D+14]=dx; [D+18]=eax; [D+1c]=al
	@Test
	public void movesAndAddressing(){
		run("bb00001000be03000000c74310efcdab89c784b300010000443322118b43108b8cf3f40000008903c6430455886b058d54f3208d7efc0fb66b130fbe73138915080010000fb7531289530c0fbf5312a0100010008a2504001000882507001000668914bd14001000a318001000a21c001000f4");
		assertEquals(0x89abcdef,mem(0x100000));
		assertEquals(0x55003355,mem(0x100004));
		assertEquals(0x00100038,mem(0x100008));
		assertEquals(0x000089ab,mem(0x10000c));
		assertEquals(0x89ab89ab,mem(0x100010));
		assertEquals(0x89ab55ef,mem(0x100018));
		assertEquals(0xef,mem(0x10001c));
		assertEquals(0x11223344,reg(1));
		assertEquals(0xffff89ab,reg(2));
		assertEquals(0x89,reg(5));
		assertEquals(0xffffff89,reg(6));
		assertEquals(-1,reg(7));
	}

	// ebp=esp; push 11223344; push -5; ebx=D; [ebx+8]=77; push [ebx+8]; pop ecx; pop edx; pop [ebx];
	// call f1; jmp; f1: eax=9; ret · lea esi,f2; call esi; edi=1; cmp edi,2; pushf; xor edi,edi; popf;
	// setb,sets,setz [ebx+4]; sub ebp,esp; lea edi,end; jmp edi; f2: add eax,10; ret; end: hlt
	@Test
	public void stackCallsAndFlags(){
		run("89e568443322116afbbb00001000c7430877000000ff7308595a8f03e802000000eb06b809000000c38d3553000000ffd6bf0100000083ff029c31ff9d0f9243040f9843050f94430629e58d3d57000000ffe783c010c3f4");
		stopsAt(0x57);
		assertEquals(0x19,reg(0));
		assertEquals(0x77,reg(1));
		assertEquals(-5,reg(2));
		assertEquals(0,reg(5));
		assertEquals(0x11223344,mem(0x100000));
		assertEquals(0x00000101,mem(0x100004));
	}

	// ebx=D; al=81; shl al,1; setc [ebx] · ecx=80000001; shr ecx,1; setc [ebx+1] · edx=f0000000;
	// sar edx,4; setc [ebx+2] · [ebx+8]=12345678; shl dword [ebx+8],8 · cl=3; ah=90; sar ah,cl;
	// setc [ebx+3] · dh=c0; shr dh,cl · esi=-8; sar esi,1 · edi=5; shl edi,cl · shr byte [ebx+9],1;
	// setc [ebx+4] · ebp=40000000; shl ebp,2; setz [ebx+5]; setc [ebx+6]
	@Test
	public void shifts(){
		run("bb00001000b081d0e00f9203b901000080d1e90f924301ba000000f0c1fa040f924302c7430878563412c1630808b103b490d2fc0f924303b6c0d2eebef8ffffffd1febf05000000d3e7d06b090f924304bd00000040c1e5020f9443050f924306f4");
		assertEquals(0xf202,reg(0)&0xffff);
		assertEquals(0x40000003,reg(1));
		assertEquals(0xff001800,reg(2));
		assertEquals(-4,reg(6));
		assertEquals(40,reg(7));
		assertEquals(0x00000101,mem(0x100000));
		assertEquals(0x00010100,mem(0x100004));
		assertEquals(0x34563c00,mem(0x100008));
	}

	// ebx=D; eax=80000000; ecx=6; mul ecx; [ebx]=edx; [ebx+4]=eax · eax=-3; [ebx+8]=7; imul dword [ebx+8];
	// [ebx+c]=edx; [ebx+10]=eax · eax=100; edx=0; ecx=7; div ecx; [ebx+14]=eax; [ebx+18]=edx · eax=-100;
	// edx=-1; idiv ecx; [ebx+1c]=eax; [ebx+20]=edx · esi=5; neg esi; not ecx; imul edi,esi,-3;
	// imul ebp,edi,1000; imul ebp,esi · byte [ebx+24]=80; neg byte [ebx+24]; not byte [ebx+25]; dh=12; neg dh
	@Test
	public void multiplyDivideNegateNot(){
		run("bb00001000b800000080b906000000f7e18913894304b8fdffffffc7430807000000f76b0889530c894310b86400000031d2b907000000f7f1894314895318b89cffffffbafffffffff7f989431c895320be05000000f7def7d16bfefd69efe80300000fafeec6432480f65b24f65325b612f6def4");
		int[] want={3,0,7,-1,-21,14,2,-14,-2,0xff80};
		for(int i=0;i<want.length;i++)assertEquals(want[i],mem(0x100000+i*4));
		assertEquals(-8,reg(1));
		assertEquals(0xffffeefe,reg(2));
		assertEquals(-75000,reg(5));
		assertEquals(-5,reg(6));
		assertEquals(15,reg(7));
	}

	// edi=D; al=41; ecx=5; rep stosb · edi=D+10; stosb · esi=D; edi=D+20; ecx=2; rep movsd; movsb ·
	// esi=D; lodsd; edx=eax; al=42; lodsb; ebp=edi · edi=D; ecx=8; repe scasb; ebx=ecx; [D+30]=edi ·
	// al=43; edi=D; ecx=3; repne scasb; setz [D+34] · esi=D; edi=D+40; ecx=40; rep movsb · ecx=0; rep stosb
	@Test
	public void stringOperations(){
		run("bf00001000b041b905000000f3aabf10001000aabe00001000bf20001000b902000000f3a5a4be00001000ad89c2b042ac89fdbf00001000b908000000f3ae89cb893d30001000b043bf00001000b903000000f2ae0f940534001000be00001000bf40001000b928000000f3a431c9f3aaf4");
		int[] want={0x41414141,0x41,0,0,0x41,0,0,0,0x41414141,0x41,0,0,0x100006,0};
		for(int i=0;i<want.length;i++)assertEquals(want[i],mem(0x100000+i*4));
		for(int i=0;i<10;i++)assertEquals(want[i],mem(0x100040+i*4));
		assertEquals(0x41414141,reg(2));
		assertEquals(2,reg(3));
		assertEquals(0x100029,reg(5));
		assertEquals(0x100028,reg(6));
		assertEquals(0x100068,reg(7));
		assertEquals(0,reg(1));
	}

	// eax=11112222; mov ax,ffff; add ax,1; setc bl · ecx=33334444; mov cx,8000; sub cx,1; seto bh ·
	// esi=D; mov word [esi],1234; add word [esi],10; mov dx,[esi]; movzx ebp,dx; movzx di,dl;
	// cmp dx,1244; setz [esi+2]
	@Test
	public void sixteenBitForms(){
		run("b82222111166b8ffff6683c0010f92c3b94444333366b900806683e9010f90c7be0000100066c706341266830610668b160fb7ea660fb6fa6681fa44120f944602f4");
		assertEquals(0x11110000,reg(0));
		assertEquals(0x33337fff,reg(1));
		assertEquals(0x1244,reg(2));
		assertEquals(0x101,reg(3));
		assertEquals(0x1244,reg(5));
		assertEquals(0x44,reg(7));
		assertEquals(0x00011244,mem(0x100000));
	}

	// ebx=D; [ebx]=7; [ebx+4]=2.5f; fild [ebx]; fmul float [ebx+4]; fld1; faddp; fsqrt; fldpi; fcomp st1;
	// fnstsw ax; and ah,45; dl=ah · fistp [ebx+8] · fild [ebx]; fchs; fstp double [ebx+10] ·
	// fld float [ebx+4]; fld st0; fmulp; fistp word [ebx+1c] · fldz; fcomp double [ebx+10]; fnstsw ax;
	// and ah,45; dh=ah · fld1; fcomp float [ebx+4]; fnstsw ax; and ah,45; cl=ah · fild [ebx+8];
	// fisub [ebx]; fstp float [ebx+20] · fld double [ebx+10]; fdivr double [ebx+10]; fistp [ebx+24] ·
	// fld float [ebx+4]; frndint; fistp [ebx+28] · [ebx+2c]=1e20f; fld float [ebx+2c]; frndint; fstp float [ebx+2c]
	@Test
	public void x87(){
		run("bb00001000c70307000000c7430400002040db03d84b04d9e8dec1d9fad9ebd8d9dfe080e44588e2db5b08db03d9e0dd5b10d94304d9c0dec9df5b1cd9eedc5b10dfe080e44588e6d9e8d85b04dfe080e44588e1db4308da23d95b20dd4310dc7b10db5b24d94304d9fcdb5b28c7432cec78ad60d9432cd9fcd95b2cf4");
		assertEquals(1,reg(2)&0xff);
		assertEquals(0,reg(2)>>8&0xff);
		assertEquals(1,reg(1)&0xff);
		assertEquals(4,mem(0x100008));
		assertEquals(-7.0,Double.longBitsToDouble(mem(0x100010)&0xffffffffL|(long)mem(0x100014)<<32),0);
		assertEquals(6,mem(0x10001c));
		assertEquals(-3.0f,Float.intBitsToFloat(mem(0x100020)),0);
		assertEquals(1,mem(0x100024));
		assertEquals(2,mem(0x100028));
		assertEquals(1e20f,Float.intBitsToFloat(mem(0x10002c)),0);
	}

	// esi=D; F0 FF: the token at [esi] picks a handler from the table at guest 12880844. Token 8 is the
	// counted loop (handler 1477896): its counter byte 1 is nonzero, so the stream moves by the offset 6
	// that follows, to the token 3 at D+8, whose handler at 10 sets eax=5.
	@Test
	public void builtInDispatch(){
		load("be00001000f0ff000000000000000000b805000000f4");
		RUN.S(983040+0x100000,8|6<<16);
		RUN.S(983040+0x100008,3);
		RUN.S(13863884+32,1477896);
		RUN.S(13863884+12,0x10);
		RUN.R[12311940]=1;
		G.G();
		stopsAt(0x15);
		assertEquals(5,reg(0));
		assertEquals(3,reg(1)&0xffff);
		assertEquals(0x100008,reg(6));
		assertEquals(0,RUN.R[12311940]);
	}

	// eax=1234; F0 00: eax becomes the first entry, 72 bytes apart from 12261588, that holds eax or 1
	@Test
	public void builtInScan(){
		load("b834120000f000f4");
		RUN.S(12261588+144,0x1234);
		RUN.S(12261588+360,1);
		G.G();
		stopsAt(7);
		assertEquals(12261588+144,reg(0));
	}

	// push 0f (fill); push D (at); push 4 (count); sub esp,10; call f; hlt; f: F0 01; ret
	@Test
	public void builtInFill(){
		load("6a0f68000010006a0483ec10e801000000f4f001c3f4");
		Arrays.fill(RUN.R,983040+0x100000,983040+0x100008,(byte)0x30);
		G.G();
		stopsAt(0x11);
		assertEquals(0x3f3f3f30,mem(0x100000));
		assertEquals(0x30303030,mem(0x100004));
	}

	// push 80 (fill); push D+20 (marks); push 4 (count); push 3 (type); push 0f (mask); push D+10 (row);
	// push D+40 (from); push D+30 (to); call f; hlt; f: F0 02; ret. Where row & mask == type, the mark
	// takes the fill and the 16-bit entry of "to" takes that of "from".
	@Test
	public void builtInMaskedCopy(){
		load("688000000068200010006a046a036a0f681000100068400010006830001000e801000000f4f002c3f4");
		RUN.S(983040+0x100010,0x10032113);
		RUN.S(983040+0x100020,0x01010101);
		RUN.S(983040+0x100030,1|2<<16);
		RUN.S(983040+0x100034,3|4<<16);
		RUN.S(983040+0x100040,10|20<<16);
		RUN.S(983040+0x100044,30|40<<16);
		G.G();
		stopsAt(0x24);
		assertEquals(0x01810181,mem(0x100020));
		assertEquals(10|2<<16,mem(0x100030));
		assertEquals(30|4<<16,mem(0x100034));
	}

	// An opcode outside the table stops G on it: a one-byte one after a NOP (DAA), a 0F one with a memory
	// operand far outside memory, which is not read (BT [80000000],eax), and a group entry (ROL eax,1).
	@Test
	public void unsupportedStops(){
		run("9027");
		stopsAt(1);
		run("0fa30500000080");
		stopsAt(0);
		run("b805000000d1c0");
		stopsAt(5);
		assertEquals(5,reg(0));
	}
}
