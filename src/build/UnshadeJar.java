/*
 * Streams a jar entry by entry and rewrites only its class files. For each class, rewrite parses
 * just the header and constant pool, edits UTF-8 constants and copies the remainder byte for byte,
 * which stays valid because pool indices do not change.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

/**
 * Copies a Kotlin compiler plugin jar built for the embeddable (shaded) compiler so that the plain
 * compiler of kotlin-maven-plugin loads it: in every class's constant pool the shaded prefix
 * org/jetbrains/kotlin/com/intellij/ becomes com/intellij/.
 * Usage: java UnshadeJar.java in.jar out.jar
 */
public class UnshadeJar {
    static final String FROM = "org/jetbrains/kotlin/com/intellij/", TO = "com/intellij/";

    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) data = rewrite(data);
                // Only the name is carried over, so ZipOutputStream computes the size and CRC of
                // the rewritten bytes.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    static byte[] rewrite(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
        DataOutputStream out = new DataOutputStream(bos);
        // Copies the magic number, then the minor and major version.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool slots run from 1 to count minus 1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    byte[] s = new byte[in.readUnsignedShort()];
                    in.readFully(s);
                    // ISO-8859-1 maps each byte to one char, so the ASCII prefix is replaced
                    // without disturbing multi-byte sequences; the length is written again because
                    // each match shortens the entry.
                    byte[] r = new String(s, StandardCharsets.ISO_8859_1).replace(FROM, TO).getBytes(StandardCharsets.ISO_8859_1);
                    out.writeShort(r.length);
                    out.write(r);
                    break;
                }
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // Long and double constants take two pool slots, hence the extra increment.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Every remaining tag has a four-byte body.
                default: out.writeInt(in.readInt());
            }
        }
        in.transferTo(out);
        return bos.toByteArray();
    }
}
