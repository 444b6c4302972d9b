package net.torreren.android.wpwp;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SkipSafeInputStream extends FilterInputStream {
    public SkipSafeInputStream(InputStream inputStream) {
        super(inputStream);
    }

    // Keeps skipping until n bytes are skipped or the end of the stream is reached
    @Override
    public final long skip(long n) throws IOException {
        long bytesSkipped = 0;
        while (bytesSkipped < n) {
            long skipped = this.in.skip(n - bytesSkipped);
            if (0 == skipped) {
                if (read() < 0) {
                    break;
                }
                skipped = 1;
            }
            bytesSkipped += skipped;
        }
        return bytesSkipped;
    }
}
