// Stand-in for CameraX's androidx.camera.core (camera-core is not served by any registry): a captured
// image, read plane by plane; closing it gives its buffers back to the camera.
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    interface PlaneProxy {
        ByteBuffer getBuffer();
    }

    PlaneProxy[] getPlanes();

    @Override
    void close();
}
