/*
 * Receives a compression run's start, then its output file or the failure that stopped it.
 */
package compressor.image.engine;

import java.io.File;

public interface CompressCallback {
    void onStart();

    void onSuccess(File compressedFile);

    void onError(Throwable e);
}
