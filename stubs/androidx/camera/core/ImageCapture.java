// Stand-in for CameraX's androidx.camera.core (camera-core is not served by any registry): the members
// of ImageCapture that the cheque camera reads. The codes are CameraX's.
package androidx.camera.core;

public final class ImageCapture {
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_CAMERA_CLOSED = 3;
    public static final int ERROR_INVALID_CAMERA = 4;

    private ImageCapture() {
    }
}
