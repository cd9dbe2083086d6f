// Stand-in for the streaming library's packet interface that media/rtp/RtpPacket implements (stream.Packet): the packet's bytes and their length.
package stream;

public interface Packet {
    int getLength();

    byte[] getData();
}
