package de.dfki.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.Vector;

/**
 * Thread that copies one input, either a byte stream or a reader, block by block to every
 * registered output of the same kind until end of input or an IOException.
 */
public class StreamPlumber extends Thread {
	static final int BLOCKSIZE = 4096;
	boolean done = false;
	boolean running = false;
	boolean streamType; // determines whether we're supposed to read from a
	// Stream or from a Reader
	InputStream inPipe;
	Reader pipeReader;
	byte[] byteBuffer;
	char[] charBuffer;
	// can hold either a set of OutputStreams or Writers, depending on in type
	Vector outPipes;
	IOException exception = null;

	public StreamPlumber(InputStream inPipeStream) {
		streamType = true;
		byteBuffer = new byte[BLOCKSIZE];
		outPipes = new Vector(2);
		inPipe = inPipeStream;
	}

	public StreamPlumber(Reader inPipeReader) {
		streamType = false;
		charBuffer = new char[BLOCKSIZE];
		outPipes = new Vector(2);
		pipeReader = inPipeReader;
	}

	public StreamPlumber(InputStream inPipeStream, OutputStream outPipeStream) {
		this(inPipeStream);
		this.addOutPipe(outPipeStream);
		// The two-argument constructors start copying at once, so later addOutPipe calls return
		// false.
		plumb();
	}

	public StreamPlumber(Reader inPipeReader, Writer outPipeWriter) {
		this(inPipeReader);
		this.addOutPipe(outPipeWriter);
		plumb();
	}

	/**
	 * Only accepted before plumb() and only for the byte-stream kind; otherwise returns false and
	 * adds nothing.
	 */
	public boolean addOutPipe(OutputStream outPipeStream) {
		if (!running && streamType) {
			outPipes.add(outPipeStream);
			return true;
		} else {
			return false;
		}
	}

	public boolean addOutPipe(Writer outPipeWriter) {
		if (!running && !streamType) {
			outPipes.add(outPipeWriter);
			return true;
		} else {
			return false;
		}
	}

	public boolean plumb() {
		if (!running) {
			if (streamType) {
				if (inPipe == null) {
					return false;
				}
			} else {
				if (pipeReader == null) {
					return false;
				}
			}
		} else {
			return false; // Don't try to run twice
		}
		// Set before start(), so a second plumb() or a late addOutPipe is refused even before
		// run() begins.
		running = true; // We shouldn't set this here, but the actual run
		// method call may take some time...
		this.start(); // Call our run() method
		return true;
	}

	public boolean isDone() {
		return done;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Blocks until run() finishes. Interrupts are printed and the wait goes on. A stored
	 * IOException is rethrown before any stream is closed; on success the input and all outputs
	 * are closed.
	 */
	public synchronized void waitFor() throws IOException { // wait with weird
		// exception
		// handling on error
		while (!done) {
			try {
				wait();
			} catch (InterruptedException e) {
				System.err.println(e);
			}
		}
		if (exception != null) {
			throw exception;
		}
		if (streamType) {
			inPipe.close();
		} else {
			pipeReader.close();
		}
		Iterator i = outPipes.iterator();
		while (i.hasNext()) {
			Object o = i.next();
			if (o instanceof Writer) {
				((Writer) o).close();
			} else {
				((OutputStream) o).close();
			}
		}
	}

	public synchronized void run() {
		while (!done) {
			try {
				if (streamType) {
					int avail = inPipe.available();
					// Requesting 0 bytes would make read return 0 without blocking and spin this
					// loop, so 0 falls back to BLOCKSIZE. Larger counts are capped: for example,
					// 10000 becomes 4096.
					if (avail > BLOCKSIZE || avail == 0) {
						avail = BLOCKSIZE;
					}
					int read = inPipe.read(byteBuffer, 0, avail);
					if (read == -1) {
						done = true;
						continue;
					}
					Iterator i = outPipes.iterator();
					while (i.hasNext()) {
						((OutputStream) i.next()).write(byteBuffer, 0, read);
					}
				} else {
					int read = pipeReader.read(charBuffer);
					if (read == -1) {
						done = true;
						continue;
					}
					Iterator i = outPipes.iterator();
					while (i.hasNext()) {
						((Writer) i.next()).write(charBuffer, 0, read);
					}
				}
			} catch (IOException ioe) {
				// Kept for waitFor(), which rethrows it.
				exception = ioe; // Never have void run() exceptions
				done = true; // End loop, threads won't catch this exception
			}
		}
		done = true; // Affirm in case of error.
		// Wakes threads waiting in waitFor().
		notifyAll();
	}

}
