/*
 * Unit tests for KJProtocolCode's frame checksum, its int, short and hex byte helpers, and
 * BitToByte, run without any Android runtime. Each case builds its input by hand and checks one
 * helper's result.
 */
package com.zenveza.smartcontrolor.framework.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KJProtocolCodeTest {

    @Test
    public void checksumComparesTheSumOfTheFirstElevenBytesWithBytesElevenAndTwelve() {
        // Thirteen bytes: eleven bytes of data followed by the two checksum bytes.
        byte[] frame = new byte[13];
        for (int i = 0; i < 11; i++) {
            frame[i] = 27;
        }
        frame[0] = 30;
        // bytes 0..10 sum to 300 = 0x012C: byte 11 is the high byte, byte 12 the low byte
        frame[11] = 1;
        frame[12] = 0x2C;
        assertTrue(new KJProtocolCode().checksum(frame));
        frame[12] = 0x2D;
        assertFalse(new KJProtocolCode().checksum(frame));
    }

    @Test
    public void byteOrdersOfTheIntHelpers() {
        // int2bytes2 keeps only the low 16 bits, low byte first, so 0x12345 gives 0x45, 0x23 and
        // drops the 0x1.
        assertArrayEquals(new byte[]{0x45, 0x23}, KJProtocolCode.int2bytes2(0x12345));
        assertEquals(0x1234, KJProtocolCode.bytesToInt(new byte[]{0x34, 0x12}));
        // int2bytes is big-endian over four bytes, so 258 = 0x0102 gives 0, 0, 1, 2. bytes2int
        // reverses it with the sign kept and returns 0 for a three-byte array.
        assertArrayEquals(new byte[]{0, 0, 1, 2}, KJProtocolCode.int2bytes(258));
        assertEquals(-5, KJProtocolCode.bytes2int(KJProtocolCode.int2bytes(-5)));
        assertEquals(0, KJProtocolCode.bytes2int(new byte[]{1, 2, 3}));
        // The offset form reads four bytes from index 1, low byte first: 1, 0, 0, 0 gives 1.
        assertEquals(1, KJProtocolCode.bytesToInt(new byte[]{9, 1, 0, 0, 0}, 1));
        assertArrayEquals(new byte[]{0x34, 0x12}, KJProtocolCode.ShortTOBytes((short) 0x1234));
        assertEquals("0AF3", KJProtocolCode.bytesToHexStr2(new byte[]{0x0A, (byte) 0xF3}));
    }

    @Test
    public void bitToByteReadsFourOrEightBitsAndSignsTheEightBitForm() {
        // Four bits read as unsigned and eight bits as two's complement, so 11111111 is -1; a
        // three-bit string and null both give 0.
        assertEquals(10, KJProtocolCode.BitToByte("1010"));
        assertEquals(-1, KJProtocolCode.BitToByte("11111111"));
        assertEquals(127, KJProtocolCode.BitToByte("01111111"));
        assertEquals(0, KJProtocolCode.BitToByte("101"));
        assertEquals(0, KJProtocolCode.BitToByte(null));
    }
}
