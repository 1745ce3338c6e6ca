// Stand-in for android-serialport-api's android.serialport.SerialPort (native tty access): opens the device path
// re-rooted under the folder named by System property "serial.root" (unset: the path itself), so a run can put a
// pseudo-terminal or FIFO there. The baud rate is the line's business (set it on the pty with stty).
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class SerialPort {
    private final InputStream mFileInputStream;
    private final OutputStream mFileOutputStream;
    private final RandomAccessFile mFile;

    public SerialPort(File device, int baudrate) throws SecurityException, IOException {
        String root = System.getProperty("serial.root");
        File node = root == null ? device : new File(root, device.getPath());
        // as the real one: a node that can't be read and written (after its su chmod) is a SecurityException
        if (!node.canRead() || !node.canWrite()) {
            throw new SecurityException("no access to " + node);
        }
        // O_RDWR: works for a file, a tty / pty slave, and a FIFO (whose open then waits for no peer)
        mFile = new RandomAccessFile(node, "rw");
        mFileInputStream = new FileInputStream(mFile.getFD());
        mFileOutputStream = new FileOutputStream(mFile.getFD());
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    public void close() {
        try {
            mFileInputStream.close();
            mFileOutputStream.close();
            mFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
