/*
 * Base for RTP packetizers. onFrame takes a free packet or makes a new one, grows it to fit,
 * stamps sequence and timestamp, lets the subclass write the payload, and queues it on
 * outputQueue. setFormat stores the format, sets ready and wakes one waiter on lock, and resumes
 * the session in some states. stop recycles queued packets, then clears running and ready under
 * the same lock.
 */
package media.rtp;

import codec.StreamFormat;

import net.jalvovia.StreamConnection;

import stream.Packet;
import stream.PacketSource;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class RtpPacketizer extends PacketSource {
	public StreamConnection.FormatListener sender;
	public StreamFormat format;
	public boolean ready = false;
	public final Object lock = new Object();
	public volatile boolean running = true;
	public short sequence = 0;

	@Override
	public final void onFrame(int length, byte[] frame, int time) {
		RtpPacket rtpPacket;
		Packet recycled = freePackets.poll();
		if (recycled == null) {
			rtpPacket = new RtpPacket(512, true);
		} else {
			rtpPacket = (RtpPacket) recycled;
		}
		// The buffer is replaced only when too small, keeping the 12 header bytes. With AAC, a
		// 600-byte frame needs 616, more than the 524 a fresh packet holds.
		int headerLength = getHeaderLength(length) + 12;
		byte[] previous = rtpPacket.data;
		if (previous == null || previous.length < headerLength) {
			byte[] buffer = new byte[headerLength];
			rtpPacket.data = buffer;
			if (previous != null) {
				System.arraycopy(previous, 0, buffer, 0, 12);
			}
		}
		rtpPacket.size = headerLength;
		// The short counter wraps from 32767 to -32768, which is written as bytes 0x80 0x00. On
		// the wire the sequence therefore keeps counting modulo 65536.
		short s = this.sequence;
		this.sequence = (short) (s + 1);
		byte[] header = rtpPacket.data;
		header[2] = (byte) (s >> 8);
		header[3] = (byte) (s & 255);
		StreamFormat currentFormat = this.format;
		// Scales the frame time to clock units and truncates the result to int.
		rtpPacket.setTimestamp((int) (currentFormat.clock.scale * time));
		writePayload(frame, length, rtpPacket.data);
		try {
			this.outputQueue.offer(rtpPacket, 10L, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// On interrupt the packet goes back to the free pool and the thread's interrupt flag
			// is restored.
			recycle(rtpPacket);
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void setFormat(StreamFormat newFormat) {
		this.format = newFormat;
		synchronized (this.lock) {
			this.ready = true;
			this.lock.notify();
		}
		StreamConnection.FormatListener listener = this.sender;
		// Resumes only when the session state is 1 or 6.
		if (listener != null && (listener.outer.state == 1 || listener.outer.state == 6)) {
			listener.outer.resume();
		}
	}

	@Override
	public final void stop() {
		ArrayBlockingQueue<Packet> queue;
		while (true) {
			queue = this.outputQueue;
			// Recycles each queued packet before running is cleared.
			if (queue.isEmpty()) {
				break;
			}
			recycle(queue.poll());
		}
		synchronized (this.lock) {
			this.running = false;
			this.lock.notify();
		}
		synchronized (this.lock) {
			this.ready = false;
		}
	}

	public abstract int getHeaderLength(int i);

	public abstract String getSdp();

	public abstract void writePayload(byte[] frame, int length, byte[] packet);
}
