/*
 * Round-trips values through ICAFStreamBuffer: a write buffer created with a small capacity grows
 * as a byte, a short, two ints and a byte array are written, its bytes are compared with the
 * expected layout for each endian setting, and a buffer created from those bytes reads them back.
 * The test also pins what reads and writes past the end return, and that seeking from the end
 * works.
 */
package com.galvilio.skiptv.libs.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFStreamBufferTest {

    @Test
    public void readsBackWhatItWroteInBothByteOrders() {
        // With setLittleEndian(false) the short 0x0102 is written as 2, 1 and -2 as -2, -1, -1,
        // -1, low byte first; with true the order is reversed.
        byte[][] expected = {{-85, 2, 1, 0x44, 0x33, 0x22, 0x11, -2, -1, -1, -1, 9, 8},
                {-85, 1, 2, 0x11, 0x22, 0x33, 0x44, -1, -1, -1, -2, 9, 8}};
        for (int order = 0; order < 2; order++) {
            // a small start capacity makes the write buffer grow
            ICAFStreamBuffer out = ICAFStreamBuffer.createWithSize(2);
            out.setLittleEndian(order == 1);
            // The write methods return the bytes written: 1 + 2 + 4 + 4 + 2 = 13.
            assertEquals(13, out.writeByte((byte) 0xAB) + out.writeShort((short) 0x0102) + out.writeInt(0x11223344)
                    + out.writeInt(-2) + out.writeData(new byte[]{9, 8}));
            assertArrayEquals(expected[order], out.getBuffer());

            ICAFStreamBuffer in = ICAFStreamBuffer.createWithData(out.getBuffer());
            in.setLittleEndian(order == 1);
            assertEquals(0xAB, in.readByte());
            assertEquals(0x0102, in.readShort());
            assertEquals(0x11223344, in.readInt());
            assertEquals(-2, in.readInt());
            // Asking for 5 bytes when only 2 remain returns just those 2.
            assertArrayEquals(new byte[]{9, 8}, in.read(5));
            // past the end: zeros and null, and a data buffer never grows
            assertEquals(0, in.readByte() + in.readShort() + in.readInt() + in.writeByte((byte) 1));
            assertNull(in.read(1));
            // Seeking 2 bytes back from the end lands on the 9 of the final array.
            in.seek(ICAFStreamBuffer.ICAFStreamBufferSeek.ICAF_STREAM_BUFFER_SEEK_END, -2);
            assertEquals(9, in.readByte());
        }
    }

    @Test
    public void growsFromACapacityOfZeroOrOne() {
        // Capacities 0 and 1 must both grow to hold a two-byte write.
        for (int size = 0; size < 2; size++) {
            ICAFStreamBuffer out = ICAFStreamBuffer.createWithSize(size);
            assertEquals(2, out.writeData(new byte[]{9, 8}));
            assertArrayEquals(new byte[]{9, 8}, out.getBuffer());
        }
    }
}
