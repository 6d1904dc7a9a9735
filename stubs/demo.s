# Stand-in for the x86 program this machine was built to run, which cannot be had: shades the screen row by row with the x87, moves a white square with the arrow keys and HLTs once a frame.
# Build: as --32 demo.s -o demo.o && objcopy -O binary demo.o demo.bin (i686-linux-gnu-as on a non-x86 machine)
        .code32
        .set SCREEN, 0xA0000            # 320 x 200 pixels 0x00RRGGBB
        .set KEYS, 0x9FF00              # one byte a key code, nonzero while held
        .set T, 0x90000                 # scratch for the x87

        mov $152, %esi                  # square x
        mov $92, %ebp                   # square y
        xor %ebx, %ebx                  # frame count
frame:
        cmpb $0, KEYS+37                # left
        je 1f
        sub $2, %esi
1:      cmpb $0, KEYS+39                # right
        je 1f
        add $2, %esi
1:      cmpb $0, KEYS+38                # up
        je 1f
        sub $2, %ebp
1:      cmpb $0, KEYS+40                # down
        je 1f
        add $2, %ebp
1:      test %esi, %esi                 # keep the square on the screen
        jge 1f
        xor %esi, %esi
1:      cmp $304, %esi
        jle 1f
        mov $304, %esi
1:      test %ebp, %ebp
        jge 1f
        xor %ebp, %ebp
1:      cmp $184, %ebp
        jle 1f
        mov $184, %ebp

1:      mov $SCREEN, %edi
        xor %ecx, %ecx                  # row
row:    mov %ebx, T                     # blue = 128 + 100 * sin((frame + row) / 16)
        fildl T
        mov %ecx, T
        fiaddl T
        movl $16, T
        fidivl T
        fsin
        movl $100, T
        fimull T
        movl $128, T
        fiaddl T
        fistpl T
        mov T, %eax
        mov %ecx, %edx                  # red = row, green = 64
        shl $16, %edx
        or %edx, %eax
        or $0x4000, %eax
        mov $320, %edx
2:      mov %eax, (%edi)
        add $4, %edi
        dec %edx
        jnz 2b
        inc %ecx
        cmp $200, %ecx
        jl row

        imul $1280, %ebp, %edi          # the square, 16 x 16 white
        lea SCREEN(%edi,%esi,4), %edi
        mov $16, %edx
        mov $-1, %eax
3:      mov $16, %ecx
        rep stosl
        add $1216, %edi
        dec %edx
        jnz 3b

        inc %ebx
        hlt
        jmp frame
