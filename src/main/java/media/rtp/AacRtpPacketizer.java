/*
 * Packs AAC frames into RTP payloads, each led by one AU header, and describes the stream in SDP.
 * setFormat stores the codec config as uppercase hex, and getSdp emits it, so getSdp needs a
 * successful type-3 setFormat first.
 */
package media.rtp;

import androidx.datastore.preferences.protobuf.s;

import codec.StreamFormat;

import net.jalvovia.StreamConnection;

import streaming.StreamSession;

public final class AacRtpPacketizer extends RtpPacketizer {
	public String configHex;

	@Override
	public final void setFormat(StreamFormat newFormat) {
		// Formats other than type 3 have no config to describe; report it to the session.
		if (newFormat.type != 3) {
			StreamConnection.FormatListener listener = this.sender;
			if (listener != null) {
				int mapped = StreamConnection.StateSwitch.map[1];
				StreamSession session = listener.outer;
				// Both branches return before super.setFormat, so format and ready keep their
				// earlier values.
				if (mapped != 1) {
					session.reportError(2);
					return;
				} else {
					session.reportError(8);
					return;
				}
			}
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Writes each byte as two uppercase hex digits. Byte -16 becomes 240, giving "F0"; byte 5
		// gives "5", padded to "05".
		for (byte b : newFormat.config) {
			int i = b;
			if (b < 0) {
				i = b + 256;
			}
			String upperCase = Integer.toHexString(i).toUpperCase();
			while (upperCase.length() < 2) {
				upperCase = "0".concat(upperCase);
			}
			sb.append(upperCase);
		}
		this.configHex = sb.toString();
		super.setFormat(newFormat);
	}

	@Override
	public final int getHeaderLength(int i) {
		// Adds four bytes for AU-headers-length and the AU header. A 100-byte frame gives 104, and
		// the caller adds the 12-byte RTP header, for 116.
		return i + 4;
	}

	@Override
	public final String getSdp() {
		StringBuilder sb = new StringBuilder("a=rtpmap:97 mpeg4-generic/");
		sb.append(this.format.clock.rate);
		int channelMode = this.format.channelMode;
		sb.append("/");
		sb.append(s.b(channelMode));
		sb.append("\r\na=fmtp:97 streamtype=5;profile-level-id=1;mode=AAC-hbr;config=");
		sb.append(this.configHex);
		sb.append(";sizeLength=13;indexLength=3;indexDeltaLength=3\r\n");
		return sb.toString();
	}

	@Override
	public final void writePayload(byte[] frame, int length, byte[] packet) {
		// AU-headers-length (16 bits), then one AU header: 13-bit size and 3-bit index.
		short sizeBits = (short) (length << 3);
		packet[12] = 0;
		packet[13] = 16;
		packet[14] = (byte) ((sizeBits >> 8) & 255);
		packet[15] = (byte) (sizeBits & 255);
		// The frame starts at byte 16, after the 12-byte RTP header and the 4 AU bytes.
		System.arraycopy(frame, 0, packet, 16, length);
	}
}
