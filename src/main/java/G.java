/**
 * Interprets a byte-coded instruction stream held in the shared array RUN.R, using RUN.J for
 * per-opcode descriptors and for the resume position. G runs only when R[6798] and R[6774] are
 * both nonzero. It then decodes one instruction per pass: the descriptor picks a branch, a prefix,
 * a block loop or an operand-byte form whose source and destination become indexes into R, and its
 * op bits pick the operation. The flag word c stays in a local until a stopping operation saves it
 * to R[6764..6765], and the exit saves the stopping instruction's start to J[3] and R[6760..6762].
 */
final class G {

    public static final void G() {
        // R and J are the same array objects as RUN.R and RUN.J, so every store below lands
        // directly in the shared state.
        byte[] R = RUN.R;
        int[] J = RUN.J;
        int eip;
        // The start is J[3] plus R[2072] read as a signed byte; for example J[3] = 1000 and
        // R[2072] = -2 start at 998. The exit clears R[2072], so that offset is applied only once.
        int iptr = eip = J[3] + R[2072];

        // Both guard bytes must be nonzero for any decoding; otherwise control drops straight to
        // the exit, which stores the adjusted start unchanged.
        if (R[6798] != 0 && R[6774] != 0) {
            int tmp;
            // c is built from R[6764] as the low byte and R[6765] as a sign-extended high byte, so
            // it is negative when R[6765] is. It stays in this local and is written back only by
            // the two stopping paths; tmp is scratch from here on.
            int c = tmp = R[6764] & 0xff | R[6765] << 8;
            // op carries over between passes: it holds a prefix byte, or else the op bits of the
            // previous step until the next descriptor overwrites them, and that is what the count
            // test in the block path sees.
            int op = 0;
            // aux is shared scratch: the index byte of a scaled address, the slot saved for the
            // three-operand multiply, or a length in the -16 prefix path.
            int aux = 0;

            // decode and execute one instruction per iteration
            step: while (true) {
                // eip marks the first byte of the current instruction; when the loop is left this
                // is what gets saved, so a stopping instruction is found again at the saved
                // position.
                eip = iptr;
                // d is the opcode byte and y the byte after it, both signed; iptr moves past both
                // up front, and forms with no operand byte step it back by one.
                int d = R[iptr];
                iptr += 2;
                int y = R[iptr - 1];
                // type works with bit 1 (value 2) of the descriptor to set the width: if type is
                // at least x & 2 the access is four bytes, else one byte when type is 0 or more,
                // else two bytes. With the default 1, x & 2 of 2 gives one byte and 0 gives four;
                // the 102 prefix sets -1, which gives two.
                byte type = 1;
                int dptr;
                // The nested labeled blocks are the stages of one step; breaking a label jumps
                // just past its block: immediate to the immediate read, execute to the op
                // dispatch, storeDword to a four-byte store of y, storeResult to the sized store
                // of tmp at dptr.
                storeResult: {
                    storeDword: {
                        int x;
                        execute: {
                            immediate: {
                                // Each opcode's descriptor is J[d + 640], so the signed byte range
                                // maps to J[512..767]. Bit 0 set means an operand byte follows and
                                // decoding goes straight to it; clear means a branch, a prefix, a
                                // block loop or a fixed-operand form handled below.
                                if (((x = J[d + 640]) & 1) == 0) {
                                    // A negative descriptor marks a two-byte conditional branch;
                                    // its upper half, x >>> 16, names the bits of c to test, and
                                    // the step always ends here whether or not the branch is
                                    // taken.
                                    if (x < 0) {
                                        // B is c minus its sign-extended low byte masked by x,
                                        // kept to the bits of x >>> 16, so it is never negative. d
                                        // << -1 shifts by 31, leaving bit 0 of d as the sign: with
                                        // d even the sum is below zero exactly when B is nonzero,
                                        // with d odd it is MIN_VALUE - B, below zero only when B
                                        // is zero. A taken branch adds the signed byte y.
                                        if ((d << -1) - (c - ((byte) c & x) & x >>> 16) < 0) {
                                            iptr += y;
                                        }
                                        continue;
                                    }
                                    // This inner loop consumes prefix bytes: each pass handles one
                                    // byte whose descriptor has bit 0 clear, then either reads the
                                    // next byte and loops again or leaves with d as the opcode and
                                    // y as the byte after it.
                                    while (true) {
                                        // Descriptor 32 marks a prefix. Byte 102 only switches
                                        // type to -1 for the rest of the step; any other prefix
                                        // byte is kept in op, where the block path reads it.
                                        if (x == 32) {
                                            if (d != 102) {
                                                op = d;
                                                // Prefix -16 starts one of three table-driven
                                                // actions chosen by the sign of the following byte
                                                // y; the negative and positive cases then decode the
                                                // byte at iptr as the next opcode, while the zero
                                                // case ends the step.
                                                if (d == -16) {
                                                    if (y < 0) {
                                                        int p;
                                                        // p is the 24-bit value at R[6816..6818] plus J[80];
                                                        // the 16-bit value at p is copied into
                                                        // R[6776..6777], multiplied by 4 to index a table of
                                                        // four-byte entries at 13863884, and that entry's
                                                        // low 24 bits plus 983040 become iptr. The loop
                                                        // repeats only while the target equals 2460936; any
                                                        // other target is where decoding continues.
                                                        while ((iptr = ((char) (R[tmp = ((char) ((R[6776] = R[p = ((char) (R[6816]
                                                                & 0xff | R[6817] << 8) | R[6818] << 16) + J[80]])
                                                                & 0xff | (R[6777] = R[p + 1]) << 8) << 2) + 13863884]
                                                                & 0xff | R[tmp + 1] << 8) | R[tmp + 2] << 16) + 983040)
                                                                == 2460936) {
                                                            // q picks a two-byte counter by the low three bits
                                                            // of R[p]. R[q + 1] is decremented only when R[q]
                                                            // was zero, so the pair counts down together, and
                                                            // the branch is taken when the old value was
                                                            // nonzero. Example: R[q] = 0, R[q + 1] = 1 leaves -1
                                                            // and 0 and moves p by the signed 16-bit value at p
                                                            // + 2, less 2.
                                                            int q = ((R[p] & 7) << 2) + 12311940;
                                                            if (R[q]-- != 0 || R[q + 1]-- != 0) {
                                                                p += (R[p + 2] & 0xff | R[p + 3] << 8) - 2;
                                                            }
                                                            int k;
                                                            // The position after the four-byte entry, with J[80]
                                                            // taken back out, is stored as 24 bits at
                                                            // R[6816..6818] so the next pass reads the following
                                                            // entry; k's top byte is dropped.
                                                            R[6816] = (byte) (k = p + (4 - J[80]));
                                                            R[6817] = (byte) (k >> 8);
                                                            R[6818] = (byte) (k >> 16);
                                                        }
                                                    }
                                                    else {
                                                        // With y zero, y scans from 12261588 in steps of 72
                                                        // until RUN.L gives 1 or the value it gave for 6768;
                                                        // the position reached is stored as four bytes at
                                                        // 6768 through storeDword, which also ends the step.
                                                        if (y == 0) {
                                                            y = 12261588;
                                                            dptr = 6768;
                                                            tmp = RUN.L(6768);
                                                            int p;
                                                            for (; (p = RUN.L(y)) != 1 && p != tmp; y += 72) {}
                                                            break storeDword;
                                                        }
                                                        int p;
                                                        // p is RUN.L(6800) plus 983060; R[p] becomes type
                                                        // and the low half of aux, R[p + 1] the high half,
                                                        // and RUN.L(p + 4) is kept in eip for the loops
                                                        // below. type keeps this value for the width tests
                                                        // later in the step.
                                                        aux = (type = R[p = RUN.L(6800) + 983060]) & 0xff
                                                                | R[p + 1] << 8;
                                                        eip = RUN.L(p + 4);
                                                        // For y == 1, the byte at p + 8 is ORed into offsets
                                                        // 1 through aux - 1 from eip + 983040; offset 0 is
                                                        // not touched because y starts at 1, and nothing
                                                        // changes when aux is 1 or less.
                                                        if (y == 1) {
                                                            byte fill = R[p + 8];
                                                            tmp = eip + 983040;
                                                            while (y < aux) {
                                                                R[y++ + tmp] |= fill;
                                                            }
                                                        }
                                                        else {
                                                            // Otherwise n runs from 0 to eip - 1 over the byte
                                                            // row at q: where R[q + n] masked with op (the byte
                                                            // at p - 4) equals type, the fill byte from p + 12
                                                            // is ORed into the row at tmp, and the two bytes at
                                                            // 2n + 983040 + k are replaced by the two lying aux
                                                            // bytes further on, with aux = RUN.L(p - 12) - k.
                                                            int q = RUN.L(p - 8) + 983040;
                                                            int k;
                                                            aux = RUN.L(p - 12) - (k = RUN.L(p - 16));
                                                            op = R[p - 4];
                                                            byte fill = R[p + 12];
                                                            tmp = RUN.L(p + 8) + 983040;
                                                            for (int n = 0; n < eip; n++) {
                                                                if (type == (op & R[n + q])) {
                                                                    R[n + tmp] |= fill;
                                                                    int m;
                                                                    R[m = (n << 1) + 983040 + k] = R[m + aux];
                                                                    R[m + 1] = R[m + aux + 1];
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // For the negative and positive cases, the byte at
                                                    // iptr, which in the negative case is the table
                                                    // target, becomes the next byte to decode.
                                                    y = R[iptr++];
                                                }
                                            }
                                            else {
                                                type = -1;
                                            }
                                            // The byte after the prefix becomes the opcode. If its
                                            // descriptor also has bit 0 clear, the following byte
                                            // is read and the inner loop runs again, so prefixes
                                            // chain; with bit 0 set, the byte after it is read as
                                            // the operand byte and decoding moves on.
                                            d = y;
                                            if (((x = J[y + 640]) & 1) == 0) {
                                                y = R[iptr++];
                                                continue;
                                            }
                                        }
                                        else {
                                            if (x != 512) {
                                                // For any descriptor other than 32 and 512, the
                                                // upper half of x is the fixed destination index in
                                                // R used as dptr.
                                                dptr = x >>> 16;
                                                // Bit 2 means an immediate starts in y: bit 0x20
                                                // keeps it as one signed byte and goes to the op
                                                // dispatch, otherwise the wider read after the
                                                // immediate block runs first.
                                                if ((x & 4) != 0) {
                                                    if ((x & 0x20) == 0) {
                                                        break immediate;
                                                    }
                                                    break execute;
                                                }
                                                // No operand byte here, so iptr steps back onto the
                                                // byte in y; y still holds that byte for forms that
                                                // ignore it.
                                                iptr--;
                                                // Descriptors below 32 are block operations. x is
                                                // even here because bit 0 was clear, so x <= 2 means
                                                // 0 (fill) or 2 (compare); any other value copies,
                                                // into the slot at 6768 for x == 8.
                                                if (x < 32) {
                                                    y = 1;
                                                    // op still holds the prefix byte or the previous
                                                    // step's op bits; adding 15 maps prefix bytes -14
                                                    // and -13 to 1 and 2, while op bits from a plain
                                                    // step (a multiple of 256) end above 2. At 2 or
                                                    // less, the count is the 24-bit value at
                                                    // R[6776..6778], and a zero count ends the step
                                                    // without touching memory.
                                                    op += 15;
                                                    if (op <= 2) {
                                                        dptr = 6776;
                                                        if ((y = (char) (R[6776] & 0xff | R[6777] << 8)
                                                                | R[6778] << 16) == 0) {
                                                            continue step;
                                                        }
                                                    }
                                                    // Odd opcodes work on wider elements: the count is
                                                    // multiplied by type + 3, so 4 bytes per element
                                                    // with type 1 and 2 with type -1. Example: count 3,
                                                    // odd d, type 1 gives y = 12 bytes.
                                                    if ((d & 1) != 0) {
                                                        y *= type + 3;
                                                    }
                                                    // The destination is the slot at 6768 for x == 8,
                                                    // otherwise the 32-bit value at R[6824..6827] plus
                                                    // 983040.
                                                    tmp = 6768;
                                                    if (x != 8) {
                                                        tmp = ((char) (R[6824] & 0xff | R[6825] << 8)
                                                                | R[6826] << 24 >>> 8 | R[6827] << 24) + 983040;
                                                    }
                                                    if (x <= 2) {
                                                        // Fill writes the byte at R[6768] into y consecutive
                                                        // bytes, four per pass, then the leftover one to
                                                        // three. Trace with y = 6: the first pass writes
                                                        // four and leaves 2, the next makes -2 and stops; y
                                                        // += 5 gives 3, and the pre-decrement loop writes
                                                        // two more. y ends at 0, the count stored back for
                                                        // prefixed forms.
                                                        byte fill = R[6768];
                                                        if (x == 0) {
                                                            while (true) {
                                                                y -= 4;
                                                                if (y < 0) {
                                                                    break;
                                                                }
                                                                R[tmp] = fill;
                                                                R[tmp + 1] = fill;
                                                                R[tmp + 2] = fill;
                                                                R[tmp + 3] = fill;
                                                                tmp += 4;
                                                            }
                                                            y += 5;
                                                            while (--y > 0) {
                                                                R[tmp++] = fill;
                                                            }
                                                        }
                                                        else {
                                                            // Compare walks forward from tmp against the byte at
                                                            // R[6768]; p is 2 on a match and 1 otherwise. The
                                                            // walk stops when the count runs out or p differs
                                                            // from op, so op 2 continues over matches, op 1 over
                                                            // mismatches, and an unprefixed op stops after one
                                                            // byte. c is replaced by p << 5: 64 after a match,
                                                            // 32 after a mismatch.
                                                            while (true) {
                                                                int p = 1;
                                                                if (fill == R[tmp++]) {
                                                                    p = 2;
                                                                }
                                                                if (--y == 0 || p != op) {
                                                                    c = p << 5;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        // Copy reads from the 32-bit value at R[6816..6819]
                                                        // plus 983040. Runs under 32 bytes, and runs whose
                                                        // destination starts inside the source, go one byte
                                                        // at a time, forward; other ones use
                                                        // System.arraycopy. Both leave y at 0 and both
                                                        // positions advanced by the count.
                                                        int p = ((char) (R[6816] & 0xff | R[6817] << 8)
                                                                | R[6818] << 24 >>> 8 | R[6819] << 24) + 983040;
                                                        if (y < 32 || tmp > p && tmp < p + y) {
                                                            do {
                                                                R[tmp++] = R[p++];
                                                            } while (--y > 0);
                                                        }
                                                        else {
                                                            System.arraycopy(R, p, R, tmp, y);
                                                            p += y;
                                                            tmp += y;
                                                            y = 0;
                                                        }
                                                        // The advanced source position is stored back
                                                        // through RUN.S. Opcodes at -84 or above end the
                                                        // step here, so neither R[6824..6827] nor the count
                                                        // is written for them.
                                                        RUN.S(6816, p - 983040);
                                                        if (d >= -84) {
                                                            continue step;
                                                        }
                                                    }
                                                    // The advanced destination is stored back; for
                                                    // prefixed forms the remaining count in y then goes
                                                    // to dptr (6776) as four bytes through storeDword,
                                                    // otherwise the step ends.
                                                    RUN.S(6824, tmp - 983040);
                                                    if (op <= 2) {
                                                        break storeDword;
                                                    }
                                                    continue step;
                                                }
                                                // Fixed-operand forms with no immediate go to the op
                                                // dispatch with dptr from the descriptor and y
                                                // holding the unconsumed next byte.
                                                break execute;
                                            }
                                            // Descriptor 512 escapes to a second table: the next
                                            // byte selects J[y + 1024], and d becomes y + 1024, so
                                            // later tests on d see values from 896 upward.
                                            x = J[d = y + 1024];
                                            // Second-table bytes below -112, sixteen in all, are
                                            // long conditional branches using the same test with
                                            // bit 0 of y as the inverter. The displacement is the
                                            // signed 24-bit value in the next three bytes; a taken
                                            // branch adds it plus 4 so all four displacement bytes
                                            // are skipped. Example: bytes 16, 0, 0 move iptr
                                            // forward by 20.
                                            if (y < -112) {
                                                if ((y << -1) - (c - ((byte) c & x) & x >>> 16) < 0) {
                                                    iptr += ((char) (R[iptr] & 0xff | R[iptr + 1] << 8) | R[iptr + 2] << 16)
                                                            + 4;
                                                    continue step;
                                                }
                                                iptr += 4;
                                                continue step;
                                            }
                                        }
                                        // Operand-byte forms: y becomes the operand byte and iptr
                                        // moves past it.
                                        y = R[iptr++];
                                        break;
                                    }
                                }
                                // The low three bits of the operand byte pick a slot, slots lying
                                // 8 bytes apart from 6768; y = 3 gives 6792. For memory forms tmp
                                // is then replaced by a computed position.
                                tmp = (y << 3 & 0x38) + 6768;
                                loadOperand: {
                                    memoryOperand: {
                                        // Descriptors above 65535 are groups: bits 3-5 of the
                                        // operand byte are ORed into the upper half of x to pick a
                                        // sub-descriptor, which replaces x and d and gives dptr
                                        // its upper half.
                                        if (x > 65535) {
                                            dptr = (x = J[d = y & 0x38 | x >>> 16]) >> 16;
                                            // Both top bits of the operand byte set (y >> 6 == -1,
                                            // as y is signed) mean the operand is the slot in tmp;
                                            // anything else means a memory operand.
                                            if (y >> 6 != -1) {
                                                break memoryOperand;
                                            }
                                            // For one-byte operations, slots 4 to 7 (6800 and up)
                                            // move down 31 bytes onto the second byte of slots 0
                                            // to 3; for example 6808 becomes 6777.
                                            if ((x & 2) != 0 && tmp >= 6800) {
                                                tmp -= 31;
                                            }
                                            if ((x & 4) == 0) {
                                                break loadOperand;
                                            }
                                        }
                                        else {
                                            // Non-group forms: bits 3-5 of the operand byte pick
                                            // the slot for dptr, the side written unless bit 8
                                            // later swaps roles.
                                            dptr = (y & 0x38) + 6768;
                                            if ((x & 2) != 0) {
                                                if (dptr >= 6800) {
                                                    dptr -= 31;
                                                }
                                                if (y >> 6 == -1) {
                                                    if (tmp >= 6800) {
                                                        tmp -= 31;
                                                    }
                                                    break loadOperand;
                                                }
                                                break memoryOperand;
                                            }
                                            if (y >> 6 != -1) {
                                                break memoryOperand;
                                            }
                                            if ((x & 4) == 0) {
                                                break loadOperand;
                                            }
                                            // aux keeps the slot from bits 3-5 because dptr is
                                            // about to be taken by the operand; the three-operand
                                            // multiply writes its result to aux.
                                            aux = dptr;
                                        }
                                        // With an immediate, its first byte goes to y and the
                                        // operand in tmp becomes the destination.
                                        y = R[iptr++];
                                        dptr = tmp;
                                        if ((x & 0x20) != 0) {
                                            break execute;
                                        }
                                        break immediate;
                                    }
                                    linearAddress: {
                                        memoryImmediate: {
                                            addressed: {
                                                displacement32: {
                                                    // Base slot 6800 means a scaled index byte follows;
                                                    // every other base is handled in this branch.
                                                    if (tmp != 6800) {
                                                        // (y & ~0x38) == 5 is top bits 00 with low bits 101,
                                                        // which has no base slot: a 32-bit position follows
                                                        // instead. Other forms load the base slot's 32-bit
                                                        // value.
                                                        if ((y & ~0x38) != 5) {
                                                            tmp = (char) (R[tmp] & 0xff | R[tmp + 1] << 8)
                                                                    | R[tmp + 2] << 24 >>> 8 | R[tmp + 3] << 24;
                                                            // Negative y (top bits 10) takes a 32-bit
                                                            // displacement, y from 64 (top bits 01) adds one
                                                            // signed byte, top bits 00 add nothing.
                                                            if (y < 0) {
                                                                break displacement32;
                                                            }
                                                            if (y >= 64) {
                                                                tmp += R[iptr++];
                                                                break addressed;
                                                            }
                                                        }
                                                        else {
                                                            int p = (char) (R[iptr] & 0xff | R[iptr + 1] << 8)
                                                                    | R[iptr + 2] << 24 >>> 8;
                                                            iptr += 4;
                                                            tmp = p | R[iptr - 1] << 24;
                                                        }
                                                        // Descriptor 25 keeps only the computed position,
                                                        // without the 983040 offset, and hands it to
                                                        // storeResult, which writes it into the slot at
                                                        // dptr.
                                                        if (x != 25) {
                                                            if ((x & 4) == 0) {
                                                                break linearAddress;
                                                            }
                                                            break memoryImmediate;
                                                        }
                                                        break storeResult;
                                                    }
                                                    // scaled index byte
                                                    if ((tmp = ((aux = R[iptr++]) & 0x38) - 32) != 0) {
                                                        tmp += 6800;
                                                        tmp = ((char) (R[tmp] & 0xff | R[tmp + 1] << 8)
                                                                | R[tmp + 2] << 24 >>> 8 | R[tmp + 3] << 24)
                                                                << (aux >> 6 & 3);
                                                        // Base 5 with top bits 00 skips the base slot for a
                                                        // 32-bit displacement. By precedence this is aux &
                                                        // (7 - (y >> 6)); y >> 6 is 0, 1 or -2 here, giving
                                                        // masks 7, 6 and 9, and only 7 can produce 5.
                                                        if ((aux & 7 - (y >> 6)) == 5) {
                                                            break displacement32;
                                                        }
                                                    }
                                                    int p;
                                                    // Adds the base slot picked by the low three bits of
                                                    // aux, then the displacement chosen by the top bits
                                                    // of the operand byte as in the plain form.
                                                    tmp += (char) (R[p = (aux << 3 & 0x38) + 6768] & 0xff
                                                            | R[p + 1] << 8) | R[p + 2] << 24 >>> 8
                                                            | R[p + 3] << 24;
                                                    if (y >= 64) {
                                                        tmp += R[iptr++];
                                                        break addressed;
                                                    }
                                                    if (y >= 0) {
                                                        break addressed;
                                                    }
                                                }
                                                // 32-bit displacement: the first three bytes
                                                // assembled with sign extension, the fourth shifted
                                                // into the top byte, all added to tmp.
                                                int p = (char) (R[iptr] & 0xff | R[iptr + 1] << 8)
                                                        | R[iptr + 2] << 24 >>> 8;
                                                iptr += 4;
                                                tmp += p | R[iptr - 1] << 24;
                                            }
                                            if (x == 25) {
                                                break storeResult;
                                            }
                                            if ((x & 4) == 0) {
                                                break linearAddress;
                                            }
                                        }
                                        // Memory operand with an immediate: the memory position,
                                        // offset by 983040 into R, is the destination and y takes
                                        // the first immediate byte.
                                        y = R[iptr++];
                                        dptr = tmp + 983040;
                                        if ((x & 0x20) != 0) {
                                            break execute;
                                        }
                                        break immediate;
                                    }
                                    // Memory operand without immediate: tmp becomes an index into
                                    // R; slot operands skip this because slots already are
                                    // indexes.
                                    tmp += 983040;
                                }
                                // Without bit 0x20 a 32-bit source value is read, with it one
                                // signed byte. Bit 8 swaps roles: the value comes from the slot at
                                // dptr and the operand in tmp becomes the destination.
                                if ((x & 0x20) == 0) {
                                    if ((x & 8) == 0) {
                                        y = (char) (R[tmp] & 0xff | R[tmp + 1] << 8) | R[tmp + 2] << 24 >>> 8
                                                | R[tmp + 3] << 24;
                                        break execute;
                                    }
                                    y = (char) (R[dptr] & 0xff | R[dptr + 1] << 8) | R[dptr + 2] << 24 >>> 8
                                            | R[dptr + 3] << 24;
                                    dptr = tmp;
                                    break execute;
                                }
                                if ((x & 8) == 0) {
                                    y = R[tmp];
                                    break execute;
                                }
                                y = R[dptr];
                                dptr = tmp;
                                break execute;
                            }
                            // The immediate is four bytes starting with the one already in y; iptr
                            // advances by type + 2, three more bytes with type 1 and one with type
                            // -1.
                            y = (char) (y & 0xff | R[iptr] << 8) | R[iptr + 1] << 24 >>> 8 | R[iptr + 2] << 24;
                            iptr += type + 2;
                        }
                        storeOperand: {
                            // Bits 8-13 of the descriptor choose the operation; zero skips all of
                            // them and stores y as loaded.
                            if ((op = x & 0x3f00) != 0) {
                                // Below 4608: arithmetic, logic, shifts, jumps and the multiply
                                // group. Each sets tmp and part of c, then breaks to a write block
                                // for its width, after which the shared tail adds sign and zero
                                // bits to c.
                                if (op < 4608) {
                                    // The blocks nest so that breaking writeN stores the low N
                                    // bits of tmp at dptr and then falls into flagsN, while
                                    // breaking flagsN skips the store, as the compare and test
                                    // forms do.
                                    flags32: {
                                        write32: {
                                            flags8: {
                                                write8: {
                                                    flags16: {
                                                        write16: {
                                                            if (op > 2048) {
                                                                if (op <= 3072) {
                                                                    if (op != 3072) {
                                                                        // Ops 2304, 2560 and 2816 add (op >> 8) - 10, that
                                                                        // is -1, 0 or +1, to the value at dptr; c keeps only
                                                                        // bit 0, so that bit survives while sign and zero
                                                                        // are set afresh.
                                                                        tmp = ((char) (R[dptr] & 0xff | R[dptr + 1] << 8)
                                                                                | R[dptr + 2] << 24 >>> 8
                                                                                | R[dptr + 3] << 24) + (op >> 8) - 10;
                                                                        c &= 1;
                                                                        if (type < (x & 2)) {
                                                                            if (type < 0) {
                                                                                break write16;
                                                                            }
                                                                            break write8;
                                                                        }
                                                                        break write32;
                                                                    }
                                                                    // Op 3072 shifts the value at dptr by y, of which
                                                                    // Java uses only the low five bits; d from 872 up
                                                                    // shifts right, below that left.
                                                                    int p = (char) (R[dptr] & 0xff | R[dptr + 1] << 8)
                                                                            | R[dptr + 2] << 24 >>> 8 | R[dptr + 3] << 24;
                                                                    if (d >= 872) {
                                                                        // c is the last bit shifted out, bit y - 1. A
                                                                        // negative descriptor low byte fills with the sign,
                                                                        // otherwise zeros come in, and narrower widths cut
                                                                        // the value first. Example: byte 0x81 shifted right
                                                                        // by 1 without sign fill gives c = 1 and 0x40.
                                                                        c = p >> y - 1 & 1;
                                                                        if (type >= (x & 2)) {
                                                                            if ((byte) x >= 0) {
                                                                                tmp = p >>> y;
                                                                                break write32;
                                                                            }
                                                                            tmp = p >> y;
                                                                            break write32;
                                                                        }
                                                                        if (type < 0) {
                                                                            if ((byte) x >= 0) {
                                                                                tmp = (char) p >> y;
                                                                                break write16;
                                                                            }
                                                                            tmp = (short) p >> y;
                                                                            break write16;
                                                                        }
                                                                        if ((byte) x >= 0) {
                                                                            tmp = (p & 0xff) >> y;
                                                                            break write8;
                                                                        }
                                                                        tmp = (byte) p >> y;
                                                                        break write8;
                                                                    }
                                                                    // Left shifts take c from bit 32 - y for four bytes
                                                                    // and from bit 16 or 8 of the widened result for
                                                                    // narrower widths. Example: byte 0x81 by 1 gives
                                                                    // 0x102, so c = 1.
                                                                    c = p >> -y & 1;
                                                                    tmp = p << y;
                                                                    if (type < (x & 2)) {
                                                                        c = tmp >> 16 & 1;
                                                                        if (type >= 0) {
                                                                            c = tmp >> 8 & 1;
                                                                            break write8;
                                                                        }
                                                                        break write16;
                                                                    }
                                                                    break write32;
                                                                }
                                                                // Op bits above 3584 stop the loop: c is saved to
                                                                // R[6764..6765] and the exit records eip, so this
                                                                // instruction sits at the saved position.
                                                                if (op > 3584) {
                                                                    // store flags and stop
                                                                    R[6764] = (byte) c;
                                                                    R[6765] = (byte) (c >> 8);
                                                                    break;
                                                                }
                                                                // Op 3328: opcodes -32 to -1 jump relative by the
                                                                // immediate, zero and up jump to y + 983040; lower
                                                                // opcodes move data between the absolute position y
                                                                // and a slot.
                                                                if (op != 3584) {
                                                                    if (d >= -32) {
                                                                        if (d < 0) {
                                                                            iptr += y;
                                                                            continue;
                                                                        }
                                                                        iptr = y + 983040;
                                                                        continue;
                                                                    }
                                                                    int p = y + 983040;
                                                                    // Opcodes -94 to -33 write the slot at 6768 to that
                                                                    // position, lower ones read from it into dptr. One
                                                                    // byte for x & 2, else two, and four unless type is
                                                                    // negative; the two-byte form skips two more address
                                                                    // bytes because the immediate read moved iptr only
                                                                    // by type + 2 = 1.
                                                                    if (d >= -94) {
                                                                        dptr = p;
                                                                        p = 6768;
                                                                    }
                                                                    R[dptr] = R[p];
                                                                    if ((x & 2) == 0) {
                                                                        R[dptr + 1] = R[p + 1];
                                                                        if (type >= 0) {
                                                                            R[dptr + 2] = R[p + 2];
                                                                            R[dptr + 3] = R[p + 3];
                                                                            continue;
                                                                        }
                                                                        iptr += 2;
                                                                    }
                                                                    continue;
                                                                }
                                                                // Descriptor 3627 passes eip and dptr to FPU.G and
                                                                // the step ends.
                                                                if (x == 3627) {
                                                                    FPU.G(eip, dptr);
                                                                    continue;
                                                                }
                                                                int p = (char) (R[dptr] & 0xff | R[dptr + 1] << 8)
                                                                        | R[dptr + 2] << 24 >>> 8 | R[dptr + 3] << 24;
                                                                // Without bit 0x40 this divides by y the 64-bit
                                                                // value with the 32 bits at 6784 as high half and p
                                                                // as low half. Opcode 829 divides signed; others
                                                                // treat y as unsigned and stop the loop, saving c,
                                                                // when the high half is negative.
                                                                if ((x & 0x40) == 0) {
                                                                    long divisor = y;
                                                                    int q = RUN.L(6784);
                                                                    if (d != 829) {
                                                                        if (q < 0) {
                                                                            R[6764] = (byte) c;
                                                                            R[6765] = (byte) (c >> 8);
                                                                            break;
                                                                        }
                                                                        divisor &= 0xffffffffL;
                                                                    }
                                                                    // The quotient goes to tmp for storeResult; the
                                                                    // remainder, p - y * quotient in 32-bit arithmetic,
                                                                    // goes to 6784 through RUN.S. Example: high 0, p =
                                                                    // 7, y = 2 gives 3 and 1. A zero y makes the long
                                                                    // division throw ArithmeticException out of G.
                                                                    RUN.S(6784,
                                                                            p - y * (tmp = (int) ((p & 0xffffffffL
                                                                            | (long) q << 32) / divisor)));
                                                                    break storeResult;
                                                                }
                                                                // Descriptors up to 3793 keep the low 32 bits of p *
                                                                // y; those below 3793 write it to the slot saved in
                                                                // aux instead of dptr.
                                                                if (x <= 3793) {
                                                                    if (x != 3793) {
                                                                        dptr = aux;
                                                                    }
                                                                    tmp = p * y;
                                                                    break storeResult;
                                                                }
                                                                // From opcode 805 the full product is kept. q = 812
                                                                // - d | 0xffff is 0xffff for d = 812, masking
                                                                // operands to unsigned, and -1 for d = 813, keeping
                                                                // their signs.
                                                                if (d >= 805) {
                                                                    int q = 812 - d | 0xffff;
                                                                    // Two-byte form: the upper 16 bits of the product go
                                                                    // to R[6784..6785], and storeResult writes the low
                                                                    // 16 to dptr.
                                                                    if (type < 0) {
                                                                        int k;
                                                                        R[6784] = (byte) (k = (tmp = (q
                                                                                & (short) p) * (q & (short) y))
                                                                                >> 16);
                                                                        R[6785] = (byte) (k >> 8);
                                                                        break storeResult;
                                                                    }
                                                                    long mask;
                                                                    long product;
                                                                    // mask is q widened to long and ORed with
                                                                    // 0xffffffffL: 0xffffffff in the unsigned case, -1
                                                                    // in the signed one. The high half of the 64-bit
                                                                    // product goes to 6784, the low half to dptr.
                                                                    tmp = (int) (product = ((mask = q | 0xffffffffL) & p)
                                                                            * (mask & y));
                                                                    RUN.S(6784, (int) (product >>> 32));
                                                                    break storeResult;
                                                                }
                                                                // Remaining opcodes negate p. A negative descriptor
                                                                // low byte turns this into bitwise NOT, since -p - 1
                                                                // equals ~p, stored plainly without flags; p = 5
                                                                // gives -6. Otherwise c is cleared and the negated
                                                                // value goes through the sized write and flag tail.
                                                                tmp = -p;
                                                                if ((byte) x < 0) {
                                                                    y = tmp - 1;
                                                                    break storeOperand;
                                                                }
                                                                c = 0;
                                                            }
                                                            else if (op <= 1024) {
                                                                // Ops 256 to 768 subtract y from the value at dptr;
                                                                // a negative descriptor low byte only sets flags,
                                                                // otherwise the difference is also written.
                                                                if (op != 1024) {
                                                                    if (type >= (x & 2)) {
                                                                        int p;
                                                                        // c bit 0 is the unsigned borrow: (p - y) >> 31 is 0
                                                                        // or -1, and adding (p >>> 1) - (y >>> 1) leaves a
                                                                        // negative sum exactly when p is below y unsigned.
                                                                        // Example: p = 1, y = 2 gives -1 + 0 - 1 = -2, so c
                                                                        // = 1. 2056 is added when the long difference
                                                                        // differs from the int one, as for p = MIN_VALUE, y
                                                                        // = 1.
                                                                        c = ((p = (char) (R[dptr] & 0xff
                                                                                | R[dptr + 1] << 8)
                                                                                | R[dptr + 2] << 24 >>> 8
                                                                                | R[dptr + 3] << 24) - y >> -1)
                                                                                + (p >>> 1) - (y >>> 1) >>> -1;
                                                                        if ((long) p - y != (tmp = p - y)) {
                                                                            c += 2056;
                                                                        }
                                                                        if ((byte) x < 0) {
                                                                            break flags32;
                                                                        }
                                                                        break write32;
                                                                    }
                                                                    if (type >= 0) {
                                                                        // One-byte form: tmp is the sign-extended byte minus
                                                                        // y; the borrow compares both sign extensions as
                                                                        // 16-bit unsigned values, so byte 1 minus y = -1
                                                                        // gives 1 - 0xffff < 0 and c = 1. 2056 is added when
                                                                        // tmp does not fit in a byte.
                                                                        c = (char) ((tmp = R[dptr] - y) + y)
                                                                                - (char) y >>> -1;
                                                                        if (tmp != (byte) tmp) {
                                                                            c += 2056;
                                                                        }
                                                                        if ((byte) x < 0) {
                                                                            break flags8;
                                                                        }
                                                                        break write8;
                                                                    }
                                                                    int p;
                                                                    // Two-byte form: p has a sign-extended high byte;
                                                                    // the borrow compares the unsigned 16-bit forms, and
                                                                    // 2056 is added when p - (short) y leaves the short
                                                                    // range.
                                                                    c = (char) (p = R[dptr] & 0xff | R[dptr + 1] << 8)
                                                                            - (char) y >>> -1;
                                                                    if ((tmp = p - (short) y) != (short) tmp) {
                                                                        c += 2056;
                                                                    }
                                                                    if ((byte) x < 0) {
                                                                        break flags16;
                                                                    }
                                                                    break write16;
                                                                }
                                                                // Op 1024 ANDs y into the 32-bit value and clears c;
                                                                // with a negative descriptor low byte only the flags
                                                                // are set, at the width chosen from x & 2 and type.
                                                                tmp = ((char) (R[dptr] & 0xff | R[dptr + 1] << 8)
                                                                        | R[dptr + 2] << 24 >>> 8 | R[dptr + 3] << 24)
                                                                        & y;
                                                                c = 0;
                                                                if ((byte) x < 0) {
                                                                    if ((x & 2) == 0) {
                                                                        if (type >= 0) {
                                                                            break flags32;
                                                                        }
                                                                        break flags16;
                                                                    }
                                                                    break flags8;
                                                                }
                                                            }
                                                            else {
                                                                if (op == 1280) {
                                                                    if (type >= (x & 2)) {
                                                                        int p;
                                                                        // Op 1280 adds. For four bytes, c is the carry out
                                                                        // of bit 31, the sign of (p & y) | ((p | y) & ~sum);
                                                                        // p = y = MIN_VALUE gives c = 1.
                                                                        c = ((p = (char) (R[dptr] & 0xff
                                                                                | R[dptr + 1] << 8)
                                                                                | R[dptr + 2] << 24 >>> 8
                                                                                | R[dptr + 3] << 24) & y
                                                                                | (p | y) & ~(tmp = p + y)) >>> -1;
                                                                        break write32;
                                                                    }
                                                                    if (type >= 0) {
                                                                        byte lhs;
                                                                        // One-byte add: the carry is bit 16 of the sum of
                                                                        // both sign-extended bytes read as 16-bit unsigned;
                                                                        // -1 + 1 is 0xffff + 1 = 0x10000, so c = 1. 2056 is
                                                                        // added when the sum leaves the byte range.
                                                                        c = (char) (lhs = R[dptr]) + (char) y >> 16;
                                                                        if ((tmp = lhs + y) != (byte) tmp) {
                                                                            c += 2056;
                                                                        }
                                                                        break write8;
                                                                    }
                                                                    // Two-byte add: c is the carry out of bit 15 of the
                                                                    // unsigned 16-bit sum.
                                                                    c = (tmp = (char) (R[dptr] & 0xff | R[dptr + 1] << 8)
                                                                            + (char) y) >> 16;
                                                                    break write16;
                                                                }
                                                                // By Java precedence this is (v ^ y) | (((op >> 11)
                                                                // - 1) & y). Below 2048, op >> 11 is 0, the mask is
                                                                // -1 and the result is v | y; at 2048 the mask is 0
                                                                // and the result is v ^ y.
                                                                tmp = ((char) (R[dptr] & 0xff | R[dptr + 1] << 8)
                                                                        | R[dptr + 2] << 24 >>> 8 | R[dptr + 3] << 24)
                                                                        ^ y | (op >> 11) - 1 & y;
                                                                c = 0;
                                                            }
                                                            // Width choice for the shared tail: four bytes, one
                                                            // byte, else falling into the two-byte write.
                                                            if (type >= (x & 2)) {
                                                                break write32;
                                                            }
                                                            if (type >= 0) {
                                                                break write8;
                                                            }
                                                        }
                                                        R[dptr] = (byte) tmp;
                                                        R[dptr + 1] = (byte) (tmp >> 8);
                                                    }
                                                    // Two-byte flag tail: adds 128 when the stored 16
                                                    // bits are negative and 64 when they are zero, on
                                                    // top of the bits the op already set in c.
                                                    if ((short) tmp <= 0) {
                                                        if ((short) tmp != 0) {
                                                            c += 128;
                                                            continue;
                                                        }
                                                        c += 64;
                                                    }
                                                    continue;
                                                }
                                                R[dptr] = (byte) tmp;
                                            }
                                            // The same tail for one-byte results, judged on the
                                            // low byte of tmp.
                                            if ((byte) tmp <= 0) {
                                                if ((byte) tmp != 0) {
                                                    c += 128;
                                                    continue;
                                                }
                                                c += 64;
                                            }
                                            continue;
                                        }
                                        R[dptr] = (byte) tmp;
                                        R[dptr + 1] = (byte) (tmp >> 8);
                                        R[dptr + 2] = (byte) (tmp >> 16);
                                        R[dptr + 3] = (byte) (tmp >> 24);
                                    }
                                    // The same tail for four-byte results, judged on all of tmp.
                                    if (tmp <= 0) {
                                        if (tmp != 0) {
                                            c += 128;
                                            continue;
                                        }
                                        c += 64;
                                    }
                                    continue;
                                }
                                if (op < 5632) {
                                    // stack operations
                                    tmp = ((char) (R[6800] & 0xff | R[6801] << 8) | R[6802] << 24 >>> 8) + 983036;
                                    updateStack: {
                                        if (op <= 4864) {
                                            // Op 4864 pushes the four bytes at dptr.
                                            if (op == 4864) {
                                                R[tmp] = R[dptr];
                                                R[tmp + 1] = R[dptr + 1];
                                                R[tmp + 2] = R[dptr + 2];
                                                R[tmp + 3] = R[dptr + 3];
                                            }
                                            else {
                                                // Op 4608: opcode -99 pops 16 bits into c, replacing
                                                // every flag bit; other negative opcodes push c,
                                                // non-negative ones push y.
                                                if (d < 0) {
                                                    if (d == -99) {
                                                        tmp += 8;
                                                        c = R[tmp - 4] & 0xff | R[tmp - 3] << 8;
                                                        break updateStack;
                                                    }
                                                    y = c;
                                                }
                                                R[tmp] = (byte) y;
                                                R[tmp + 1] = (byte) (y >> 8);
                                                R[tmp + 2] = (byte) (y >> 16);
                                                R[tmp + 3] = (byte) (y >> 24);
                                            }
                                        }
                                        else if (op > 5120) {
                                            // Op 5376: a non-negative descriptor low byte returns
                                            // to the popped position; a negative one pushes iptr
                                            // without the 983040 offset, then jumps relative by y
                                            // for negative opcodes or to y + 983040 otherwise.
                                            if ((byte) x >= 0) {
                                                tmp += 8;
                                                iptr = ((char) (R[tmp - 4] & 0xff | R[tmp - 3] << 8)
                                                        | R[tmp - 2] << 24 >>> 8 | R[tmp - 1] << 24) + 983040;
                                            }
                                            else {
                                                int p;
                                                R[tmp] = (byte) (p = iptr - 983040);
                                                R[tmp + 1] = (byte) (p >> 8);
                                                R[tmp + 2] = (byte) (p >> 16);
                                                R[tmp + 3] = (byte) (p >> 24);
                                                if (d < 0) {
                                                    iptr += y;
                                                }
                                                else {
                                                    iptr = y + 983040;
                                                }
                                            }
                                        }
                                        else {
                                            // Op 5120 pops four bytes into dptr.
                                            tmp += 8;
                                            R[dptr] = R[tmp - 4];
                                            R[dptr + 1] = R[tmp - 3];
                                            R[dptr + 2] = R[tmp - 2];
                                            R[dptr + 3] = R[tmp - 1];
                                        }
                                    }
                                    // Only the low 24 bits of slot 6800 are written back. 983040
                                    // is 15 * 65536, so subtracting 15 from the third byte removes
                                    // the offset; tmp = 983040 + 1000 stores 1000.
                                    R[6800] = (byte) tmp;
                                    R[6801] = (byte) (tmp >> 8);
                                    R[6802] = (byte) ((tmp >> 16) - 15);
                                    continue;
                                }
                                // Op 5632 stores 1 or 0 into the operand byte with the branch
                                // test, using the descriptor sixteen entries before d as the mask;
                                // >>> -1 keeps only the sign bit.
                                if (op == 5632) {
                                    int p;
                                    R[tmp] = (byte) ((d << -1) - (c - ((byte) c & (p = J[d - 16])) & p >>> 16)
                                            >>> -1);
                                    continue;
                                }
                                // Remaining ops widen y to a signed 16-bit value. An odd dptr is a
                                // second-byte slot and gets its 31 back, since the result is
                                // written whole.
                                tmp = (short) y;
                                if ((dptr & 1) != 0) {
                                    dptr += 31;
                                }
                                // With a negative descriptor low byte the value is zero-extended
                                // instead: 65535 >> (x >> 2) is 255 when x >> 2 is 8 modulo 32 and
                                // 65535 when it is a multiple of 32.
                                if ((byte) x < 0) {
                                    tmp &= 65535 >> (x >> 2);
                                }
                                break storeResult;
                            }
                        }
                        // Plain stores of y: one byte, or two when type is negative, for narrow
                        // operations; otherwise the four-byte store below.
                        if (type < (x & 2)) {
                            R[dptr] = (byte) y;
                            if (type < 0) {
                                R[dptr + 1] = (byte) (y >> 8);
                            }
                            continue;
                        }
                    }
                    // storeDword: y is written as four bytes at dptr, lowest byte first.
                    R[dptr] = (byte) y;
                    R[dptr + 1] = (byte) (y >> 8);
                    R[dptr + 2] = (byte) (y >> 16);
                    R[dptr + 3] = (byte) (y >> 24);
                    continue;
                }
                // storeResult: tmp is written as four bytes, or two when type is negative.
                if (type >= 0) {
                    R[dptr] = (byte) tmp;
                    R[dptr + 1] = (byte) (tmp >> 8);
                    R[dptr + 2] = (byte) (tmp >> 16);
                    R[dptr + 3] = (byte) (tmp >> 24);
                    continue;
                }
                R[dptr] = (byte) tmp;
                R[dptr + 1] = (byte) (tmp >> 8);
            }
        }

        // store the instruction pointer
        J[3] = eip;
        // The resume position is also kept as 24 bits at R[6760..6762], with 15 taken off the
        // third byte as for slot 6800; clearing R[2072] makes the next call start exactly at J[3].
        R[6760] = (byte) eip;
        R[6761] = (byte) (eip >> 8);
        R[6762] = (byte) ((eip >> 16) - 15);
        R[2072] = 0;
    }
}
