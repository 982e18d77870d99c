/*
 * Wraps an Apache multipart request body so that writing it reports a running byte total to a
 * listener. writeTo routes the parent's output through a CountingOutputStream. That stream
 * forwards each write and then calls back with the sum of bytes written so far. A nested
 * CommanMemoryInterface class holds a lazily built single instance and two static string fields
 * that start empty.
 */
package sysatec.vigovideostatus.videostatus.support;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class AndroidMultiPartEntity extends MultipartEntity {

	  /**
	   * writeTo needs this listener: if it is null, the first write inside CountingOutputStream
	   * throws.
	   */
	  private final ProgressListener listener;

	  public AndroidMultiPartEntity(final ProgressListener listener) {
	  super();
	  this.listener = listener;
	  }

	  public AndroidMultiPartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
	  super(mode);
	  this.listener = listener;
	  }

	  public AndroidMultiPartEntity(HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener) {
	  super(mode, boundary, charset);
	  this.listener = listener;
	  }

	  @Override
	  public void writeTo(final OutputStream outstream) throws IOException {
	  // A new counter is made for each call, so writing the same entity a second time reports
	  // totals starting again from zero.
	  super.writeTo(new CountingOutputStream(outstream, this.listener));
	  }

	  public static interface ProgressListener {
	   void transferred(long num);
	  }

	  public static class CountingOutputStream extends FilterOutputStream {

		  private final ProgressListener listener;
		  /**
		   * The count is cumulative. For example, writes of 4096 and then 512 bytes report 4096
		   * and then 4608.
		   */
		  private long transferred;

		  public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
		  super(out);
		  this.listener = listener;
		  this.transferred = 0;
		  }

		  @Override
		  public void write(byte[] b, int off, int len) throws IOException {
		  // The whole block goes straight to the wrapped stream, instead of FilterOutputStream's
		  // byte-at-a-time default, and is counted as len bytes in one step.
		  out.write(b, off, len);
		  this.transferred += len;
		  this.listener.transferred(this.transferred);
		  }

		  @Override
		  public void write(int b) throws IOException {
		  out.write(b);
		  this.transferred++;
		  this.listener.transferred(this.transferred);
		  }

	  }

	 
	  public static class CommanMemoryInterface {

		private static volatile CommanMemoryInterface Instance = null;

		private static String state_id_fooder = "";

		private static String city_id_fooder = "";

	  	public static CommanMemoryInterface getInstance()
		{
			// Double-checked locking: the volatile field is read once outside the lock, then read
			// again inside it so that two threads cannot each create an instance.
			CommanMemoryInterface localInstance = Instance;
			if(localInstance==null)
			{
				synchronized (CommanMemoryInterface.class)
				{

					localInstance = Instance;
					if(localInstance==null)
					{
						localInstance = new CommanMemoryInterface();
						Instance = localInstance;
					}
				}
			}
			return localInstance;
		}
	  }

}
