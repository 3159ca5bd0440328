/*
 * Converts Message objects to and from a compact byte format. serialize writes the value count as
 * an int, then the type as a string, then each value under a one-byte header whose high bits
 * choose the kind and whose low bits hold a small value, a payload length or a count of extra
 * payload bytes. ByteWriter supplies those header encodings and MemoryByteWriter collects the
 * bytes. deserialize reverses this incrementally: a PartialMessage carries unread tail bytes, the
 * message being built and its remaining value count across calls, so input may be split at any
 * byte.
 */
package com.torsanex;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

class MessageSerializer {
    public MessageSerializer() {
    }

    /**
     * Decoding state kept between calls: unread trailing bytes, the message being
     * built, the number of values it still expects and the finished messages.
     */
    public static class PartialMessage {
        /**
         * Holds the announced value count until the type string arrives, then the number of values
         * still missing; the message is finished when it reaches zero.
         */
        public int pendingCount = 0;
        /**
         * Bytes from the header of a value that was cut off, prepended to the next call's input;
         * null when nothing is left over.
         */
        public byte[] pendingBytes = null;
        /**
         * Message whose type string has been read but whose values are not all in yet; null
         * between messages.
         */
        public Message message = null;
        /**
         * deserialize only appends completed messages here, in arrival order, and never clears the
         * list.
         */
        public final ArrayList messages = new ArrayList();

        public PartialMessage() {
        }
    }

    public static final class BitConverter {
        private BitConverter() {
        }
    }

    /**
     * Decodes as many values as the given bytes hold, adding finished messages to
     * {@code partial.messages}; an incomplete trailing value is kept for the next call.
     */
    public static void deserialize(final byte[] input, int length, final PartialMessage partial) {
        final byte[] pending = partial.pendingBytes;
        final byte[] data;
        // Leftover bytes go first so a value split across two calls is decoded whole; for example,
        // 2 pending bytes plus 5 new ones give a 7-byte data array, and only the first length
        // bytes of input are used.
        if (pending != null) {
            final int total = pending.length + length;
            data = new byte[total];
            System.arraycopy(pending, 0, data, 0, pending.length);
            System.arraycopy(input, 0, data, pending.length, length);
            // Cleared here; it is set again only if this pass also ends partway through a value.
            partial.pendingBytes = null;
            length = total;
        } else {
            data = input;
        }
        // Shared by every fixed-width read, so each use first zeroes the high bytes that the copy
        // will not overwrite.
        final byte[] scratch = new byte[8];
        int next;
        for (int pos = 0; pos < length; pos = next) {
            final byte header = data[pos];
            int offset = pos + 1;
            // the top two bits select the kind; without them bits 2-5 do, and without those the whole byte
            int pattern = header & ~0x3f;
            // Example: header 0x85 is -123 as a byte, and -123 & ~0x3f is -128, a small int of 5;
            // header 0x32 gives 0 there, then 0x32 & 0x3c is 48, a long with 3 payload bytes.
            if (pattern == 0) {
                pattern = header & 0x3c;
                if (pattern == 0) {
                    pattern = header;
                }
            }
            int intValue = 0;
            int size;
            // Works out how many payload bytes follow the header; small ints and booleans have
            // none.
            switch (pattern) {
                case -128:
                    // Values 0 to 63 sit in the header itself, so 0x85 stands for 5.
                    intValue = header & 0x3f;
                    size = 0;
                    break;
                case -64:
                case 64:
                    // Short strings and byte arrays keep a length of 0 to 63 in the low six bits.
                    size = header & 0x3f;
                    break;
                case 12:
                case 16: {
                    // The low two bits give 1 to 4 big-endian length bytes, so 0C 64 starts a
                    // string of 100 bytes.
                    final int lengthBytes = (header & 3) + 1;
                    // If even the length bytes are cut off, the value is kept from its header
                    // onward for the next call.
                    if (offset + lengthBytes > length) {
                        final int remaining = length - pos;
                        partial.pendingBytes = new byte[remaining];
                        System.arraycopy(data, pos, partial.pendingBytes, 0, remaining);
                        return;
                    }
                    scratch[0] = 0;
                    scratch[1] = 0;
                    scratch[2] = 0;
                    scratch[3] = 0;
                    // Right-aligning 1 to 4 big-endian bytes in a zeroed 4-byte buffer turns them
                    // into the int length.
                    System.arraycopy(data, offset, scratch, 4 - lengthBytes, lengthBytes);
                    size = ByteBuffer.wrap(scratch, 0, 4).getInt();
                    offset += lengthBytes;
                    break;
                }
                case 4:
                case 8:
                case 48:
                case 56:
                    // Ints, header-8 ints and short longs carry 1 to 4 bytes, while headers 52 and
                    // 60 carry 5 to 8.
                    size = (header & 3) + 1;
                    break;
                case 52:
                case 60:
                    size = (header & 3) + 5;
                    break;
                case 2:
                    size = 4;
                    break;
                case 3:
                    size = 8;
                    break;
                default:
                    size = 0;
                    break;
            }
            // A 4-byte length with its top bit set reads as negative and is rejected instead of
            // being used as a size.
            if (size < 0) {
                throw new RuntimeException("Invalid value length in message data: " + size);
            }
            // Set before the skip below, so a value that is dropped is still stepped over by the
            // loop.
            next = offset + size;
            // An incomplete payload is saved together with its header and decoding stops; the next
            // call starts again at that header.
            if (size > length - offset) {
                final int remaining = length - pos;
                partial.pendingBytes = new byte[remaining];
                System.arraycopy(data, pos, partial.pendingBytes, 0, remaining);
                return;
            }
            Message current = partial.message;
            // values other than ints and strings only belong inside a message
            if (current == null && pattern != -128 && pattern != 4 && pattern != -64 && pattern != 12) {
                // Dropped values such as floats, byte arrays or booleans raise no error.
                continue;
            }
            boolean isInt = false;
            switch (pattern) {
                case -128:
                    isInt = true;
                    break;
                case 4:
                    scratch[0] = 0;
                    scratch[1] = 0;
                    scratch[2] = 0;
                    scratch[3] = 0;
                    // serialize writes negative ints with all 4 bytes, so padding shorter payloads
                    // with zeros never loses a sign.
                    System.arraycopy(data, offset, scratch, 4 - size, size);
                    intValue = ByteBuffer.wrap(scratch, 0, 4).getInt();
                    isInt = true;
                    break;
                case -64:
                case 12: {
                    final String str;
                    try {
                        str = new String(data, offset, size, "UTF-8");
                    } catch (UnsupportedEncodingException unused) {
                        throw new RuntimeException("UTF-8 Encoding not available?");
                    }
                    // the first string of a message is its type
                    if (current == null) {
                        // The increment offsets the decrement at the end of this pass, so the
                        // announced count survives: count 1 becomes 2 here, then 1 again.
                        current = new Message(str);
                        partial.message = current;
                        partial.pendingCount++;
                    } else {
                        current.addValue(str, (byte) 6);
                    }
                    break;
                }
                case 8:
                    scratch[0] = 0;
                    scratch[1] = 0;
                    scratch[2] = 0;
                    scratch[3] = 0;
                    System.arraycopy(data, offset, scratch, 4 - size, size);
                    // Header 8 values are stored with code 1, which serialize writes back under
                    // header 8.
                    current.addValue(ByteBuffer.wrap(scratch, 0, 4).getInt(), (byte) 1);
                    break;
                case 16:
                case 64: {
                    // Copying the payload keeps the message from sharing the caller's input
                    // buffer.
                    final byte[] blob = new byte[size];
                    System.arraycopy(data, offset, blob, 0, size);
                    current.addValue(blob, (byte) 7);
                    break;
                }
                case 48:
                case 52:
                case 56:
                case 60:
                    for (int k = 0; k < 8; k++) {
                        scratch[k] = 0;
                    }
                    // Payloads shorter than 8 bytes are zero-extended; negative longs are always
                    // written with all 8 bytes.
                    System.arraycopy(data, offset, scratch, 8 - size, size);
                    // Headers 48 and 52 carry code 2, and 56 and 60 code 3, as serialize writes them.
                    current.addValue(ByteBuffer.wrap(scratch, 0, 8).getLong(), (byte) (pattern < 56 ? 2 : 3));
                    break;
                case 0:
                    // Header bytes 0x00 and 0x01 are booleans with no payload.
                    current.addValue(Boolean.FALSE, (byte) 8);
                    break;
                case 1:
                    current.addValue(Boolean.TRUE, (byte) 8);
                    break;
                case 2:
                    // ByteBuffer reads big-endian by default, matching putFloat and putDouble in
                    // serialize.
                    current.addValue(ByteBuffer.wrap(data, offset, size).getFloat(), (byte) 5);
                    break;
                case 3:
                    current.addValue(ByteBuffer.wrap(data, offset, size).getDouble(), (byte) 4);
                    break;
                default:
                    break;
            }
            if (isInt) {
                // an int outside a message is the value count of the next message
                if (partial.pendingCount == 0) {
                    // A count of 0 leaves pendingCount at 0, so the type string that follows
                    // completes the message at once.
                    partial.pendingCount = intValue;
                } else if (current != null) {
                    current.addValue(intValue, (byte) 0);
                }
            }
            // The type string and each value use up one count. For example, count 1, type chat and
            // value hi give counts 1, 2 then 1, then 0, and the message is stored.
            if (current != null && --partial.pendingCount == 0) {
                partial.messages.add(current);
                partial.message = null;
            }
        }
    }

    /**
     * The count goes out before the type because deserialize reads it before the type string
     * starts a message.
     */
    public static byte[] serialize(final Message message) {
        final MemoryByteWriter memoryByteWriter = new MemoryByteWriter();
        // For example, 2 values give the single byte 0x82, and 100 values give 0x04 0x64.
        memoryByteWriter.writeInt(message.values.size(), (byte) -128, (byte) 4);
        final String str = message.messageType;
        byte[] bytes = null;
        try {
            // A null type is written as a string of zero length.
            bytes = str == null ? new byte[0] : str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException unused) {
            throw new RuntimeException("UTF-8 Encoding not available?");
        }
        memoryByteWriter.writeInt(bytes.length, (byte) -64, (byte) 12);
        memoryByteWriter.writeBytes(bytes, 0, bytes.length);
        for (int i = 0; i != message.values.size(); i++) {
            final Object obj = message.values.get(i);
            // Each types entry must be a Byte; a code outside 0 to 8 matches no case and nothing
            // is written for that value.
            switch (((Byte) message.types.get(i)).byteValue()) {
                case 0:
                    memoryByteWriter.writeInt(((Integer) obj).intValue(), (byte) -128, (byte) 4);
                    break;
                case 1:
                    // Code 1 takes an Integer and uses header 8 rather than 4, so it decodes back
                    // to code 1.
                    final byte[] uintBits = ByteBuffer.allocate(4).putInt(((Integer) obj).intValue()).array();
                    memoryByteWriter.writeHeaderedBytes((byte) 8, uintBits);
                    break;
                case 2:
                    final byte[] longBits = ByteBuffer.allocate(8).putLong(((Long) obj).longValue()).array();
                    // Codes 2 and 3 use separate header pairs so that deserialize can restore
                    // which code the long had.
                    memoryByteWriter.writeLongValue((byte) 48, (byte) 52, longBits);
                    break;
                case 3:
                    final byte[] ulongBits = ByteBuffer.allocate(8).putLong(((Long) obj).longValue()).array();
                    memoryByteWriter.writeLongValue((byte) 56, (byte) 60, ulongBits);
                    break;
                case 4:
                    // Doubles always take 8 bytes after header 3, and floats 4 bytes after header
                    // 2.
                    memoryByteWriter.writeByte((byte) 3);
                    final byte[] doubleBits = ByteBuffer.allocate(8).putDouble(((Double) obj).doubleValue()).array();
                    memoryByteWriter.writeBytes(doubleBits, 0, doubleBits.length);
                    break;
                case 5:
                    memoryByteWriter.writeByte((byte) 2);
                    final byte[] floatBits = ByteBuffer.allocate(4).putFloat(((Float) obj).floatValue()).array();
                    memoryByteWriter.writeBytes(floatBits, 0, floatBits.length);
                    break;
                case 6:
                    final String text = (String) obj;
                    try {
                        bytes = text == null ? new byte[0] : text.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException unused2) {
                        throw new RuntimeException("UTF-8 Encoding not available?");
                    }
                    memoryByteWriter.writeInt(bytes.length, (byte) -64, (byte) 12);
                    memoryByteWriter.writeBytes(bytes, 0, bytes.length);
                    break;
                case 7:
                    final byte[] blob = (byte[]) obj;
                    // Byte arrays use headers 64 and 16, so lengths up to 63 fit in the header
                    // byte.
                    memoryByteWriter.writeInt(blob.length, (byte) 64, (byte) 16);
                    memoryByteWriter.writeBytes(blob, 0, blob.length);
                    break;
                case 8:
                    // A boolean is only the header byte, 0 or 1.
                    memoryByteWriter.writeByte((byte) (((Boolean) obj).booleanValue() ? 1 : 0));
                    break;
            }
        }
        return memoryByteWriter.stream.toByteArray();
    }

    /**
     * Encodes the header forms that deserialize reads; subclasses decide where the bytes go.
     */
    public static abstract class ByteWriter {
        public abstract void writeByte(byte b);

        public abstract void writeBytes(byte[] bytes, int offset, int length);

        /**
         * Private, so only classes nested in MessageSerializer can extend it.
         */
        private ByteWriter() {
        }

        public final void writeInt(int value, byte shortHeader, byte longHeader) {
            // Values 0 to 63 fit in the low six bits; any other value, negatives included, is
            // written as a tagged big-endian int. Example: 5 with header -128 is 0x85, while 64
            // becomes 0x04 0x40.
            if (value > 63 || value < 0) {
                writeHeaderedBytes(longHeader, ByteBuffer.allocate(4).putInt(value).array());
            } else {
                writeByte((byte) ((((byte) value) & Byte.MAX_VALUE) | shortHeader));
            }
        }

        // writes the big-endian long without leading zero bytes; lengths above 4 use the second header
        public final void writeLongValue(byte shortHeader, byte longHeader, byte[] bytes) {
            int extraBytes = 0;
            // Only the first 7 bytes are scanned, so zero still keeps one payload byte. Example:
            // 70000 is 00 00 00 00 00 01 11 70, the first non-zero byte is at index 5, extraBytes
            // is 2, header 48 becomes 50 and three bytes follow.
            for (int i = 0; i != 7; i++) {
                if (bytes[i] != 0) {
                    extraBytes = 7 - i;
                    break;
                }
            }
            // Above 3 extra bytes the low bits hold extraBytes - 4 under the second header, so 6
            // payload bytes give 52 | 1 and the decoder adds 5 back.
            writeByte((byte) (extraBytes > 3 ? (extraBytes - 4) | longHeader : shortHeader | extraBytes));
            writeBytes(bytes, bytes.length - extraBytes - 1, extraBytes + 1);
        }

        // writes the big-endian int without leading zero bytes, their count in the header's low bits
        public final void writeHeaderedBytes(byte header, byte[] bytes) {
            // Example: 300 is 00 00 01 2C, so extraBytes is 1 and two bytes follow a header with low bits
            // 1. A negative int always takes all 4 bytes.
            int extraBytes = bytes[0] != 0 ? 3 : bytes[1] != 0 ? 2 : bytes[2] != 0 ? 1 : 0;
            writeByte((byte) ((((byte) extraBytes) & Byte.MAX_VALUE) | header));
            // The bytes written are always the last extraBytes + 1, the low-order end of the
            // big-endian int.
            writeBytes(bytes, bytes.length - extraBytes - 1, extraBytes + 1);
        }
    }

    /**
     * ByteWriter that buffers everything in memory; serialize takes the result from stream.
     */
    public static class MemoryByteWriter extends ByteWriter {
        public final ByteArrayOutputStream stream;

        public MemoryByteWriter() {
            super();
            this.stream = new ByteArrayOutputStream();
        }

        @Override
        public final void writeByte(byte b) {
            this.stream.write(b);
        }

        @Override
        public final void writeBytes(byte[] bytes, int offset, int length) {
            this.stream.write(bytes, offset, length);
        }
    }
}
