package media.rtp;

import stream.Packet;

public final class RtpPacket implements Packet {
	public static final byte[] HEADER_TEMPLATE;
	public int size;
	public byte[] data;

	/**
	 * The buffer holds payloadSize payload bytes after a 12-byte header, so 512 gives size 524. copyHeader copies in
	 * the template header.
	 */
	public RtpPacket(int payloadSize, boolean copyHeader) {
		int length = payloadSize + 12;
		byte[] previous = this.data;
		if (previous == null || previous.length < length) {
			byte[] buffer = new byte[length];
			this.data = buffer;
			if (previous != null) {
				System.arraycopy(previous, 0, buffer, 0, 12);
			}
		}
		this.size = length;
		if (copyHeader) {
			System.arraycopy(HEADER_TEMPLATE, 0, this.data, 0, 12);
		}
	}

	// Template header: version 2, no padding, extension or CSRCs, marker set, payload type 97.
	static {
		int i = 0;
		// Built with copyHeader false because HEADER_TEMPLATE is still unassigned here.
		RtpPacket rtpPacket = new RtpPacket(0, false);
		byte[] header = rtpPacket.data;
		header[0] = (byte) (header[0] & 63);
		header[0] = (byte) (header[0] | 128);
		header[0] = (byte) (header[0] & 223);
		header[0] = (byte) (header[0] & 239);
		byte b = (byte) (header[0] & 240);
		header[0] = b;
		byte original = header[1];
		header[1] = (byte) 128;
		header[1] = (byte) (header[1] & 128 | 97);
		header[2] = 0;
		header[3] = 0;
		rtpPacket.setTimestamp(0);
		// Bytes 8 to 11, the SSRC, stay zero.
		while (i < 4) {
			rtpPacket.data[i + 8] = 0;
			i++;
		}
		byte[] template = new byte[12];
		HEADER_TEMPLATE = template;
		System.arraycopy(rtpPacket.data, 0, template, 0, 12);
	}

	@Override
	public final int getLength() {
		return this.size;
	}

	@Override
	public final byte[] getData() {
		return this.data;
	}

	public final int getTimestamp() {
		byte[] header = this.data;
		int i = (header[4] & 255) << 24 | (header[5] & 255) << 16 | (header[6] & 255) << 8;
		return (header[7] & 255) | i;
	}

	/**
	 * Written big-endian, so 0x01020304 becomes bytes 01 02 03 04.
	 */
	public final void setTimestamp(int timestamp) {
		byte[] header = this.data;
		header[4] = (byte) (timestamp >> 24);
		header[5] = (byte) (timestamp >> 16);
		header[6] = (byte) (timestamp >> 8);
		header[7] = (byte) (timestamp & 255);
	}
}
