/*
 * Builds a Volley multipart request body by hand and delivers the raw network response. A static
 * boundary, fixed once when the class loads from a decoded prefix and the current time, frames
 * every part and is embedded in the body content type. getBody writes the text parameters first,
 * then each map of file parts, then a closing line around the boundary. Parsing passes the
 * NetworkResponse through unchanged with its cache headers, and delivery sends it straight to the
 * stored listener; errors go to the stored error listener.
 */
package com.beltera.mcs;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.beltera.mcs.dcs.api.volley.DcsMultipartRequest$NullPointerException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

    /**
     * Keeps its own references to both listeners so that delivery calls them directly instead of
     * going through the superclass.
     */
    public class MultipartRequest extends ListenerRequest {
      private Response.Listener listener2;
      private Response.ErrorListener errorListener;
      private List<Map<String, MultipartPart>> fileParts;
      private Map<String, String> params;
      private Map<String, String> headers;

      private static String contentType;
        private static String boundary;

        static {
            // The boundary is built before contentType because the content type embeds it; if the
            // caught exception cuts this block short, getBodyContentType returns null.
            try {
                String str = StringDecoder2.decodeString(5, "");
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str);
                sb2.append(System.currentTimeMillis());
                boundary = sb2.toString();
                String str2 = StringDecoder2.decodeString(-92, "");
                StringBuilder sb3 = new StringBuilder();
                sb3.append(str2);
                sb3.append(boundary);
                contentType = sb3.toString();
            } catch (DcsMultipartRequest$NullPointerException e) {
            }
        }

      /**
       * The part list, params and headers are assigned as given; null params or headers fall back
       * to the superclass getters when they are read.
       */
      public MultipartRequest(int method, String url, List<Map<String, MultipartPart>> fileParts, Map<String, String> params, Map<String, String> headers, Response.Listener listener, Response.ErrorListener errorListener) {
         super(method, url, listener, errorListener);
         this.listener2 = listener;
         this.errorListener = errorListener;
         this.headers = headers;
         this.fileParts = fileParts;
         this.params = params;
      }

      @Override
      public void deliverError(VolleyError error) {
         try {
            this.errorListener.onErrorResponse(error);
         } catch (DcsMultipartRequest$NullPointerException e) {
         }
      }

      @Override
      protected void deliverResponse(Object response) {
         try {
            this.notifySuccess((NetworkResponse) response);
         } catch (DcsMultipartRequest$NullPointerException e) {
         }
      }

      @Override
      public byte[] getBody() throws AuthFailureError {
         // The whole body is built in memory, so it exists as one byte array before it is
         // returned.
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
              DataOutputStream dos = new DataOutputStream(bos);

              try {
                 Map<String, String> param = this.getParams();
                 // Text fields are written first; a null or empty map writes nothing, not even a
                 // boundary line.
                 if (param != null && param.size() > 0) {
                    this.writeParams(dos, param, this.getParamsEncoding());
                 }

                 List<Map<String, MultipartPart>> fileParts = this.getFileParts();
                 if (fileParts != null) {
                  // Each list element is its own map of names to parts; null or empty maps are
                  // skipped, so a list holding only empty maps yields just the closing line.
                  for(Object next : fileParts) {
                    Map<String, MultipartPart> file = (Map<String, MultipartPart>) next;
                        if (file != null && file.size() > 0) {
                           this.writeFileParts(dos, file);
                        }
                    }
                 }


                  // The closing line is assembled from three decoded pieces around the shared
                  // boundary and is written even when no part was written.
                  String dataString = StringDecoder.decodeString("", 42);
                  String dataString2 = StringDecoder.decodeString("", 1887);
                  StringBuilder sb = new StringBuilder();
                  sb.append(dataString);
                  sb.append(boundary);
                  sb.append(dataString2);
                  sb.append(StringDecoder.decodeString("", 903));
                  String endLine = sb.toString();
                 dos.writeBytes(endLine);
                 return bos.toByteArray();
              } catch (IOException ie) {
                 // On a write failure the error is logged and the bytes already buffered are
                 // returned, so a partial body can still be sent.
                 new AppLogger().logDebug(StringDecoder.decodeString("", 855), ie.getMessage());
                 return bos.toByteArray();
              }
      }

      @Override
      public String getBodyContentType() {
         return contentType;
      }

      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
         // Supplied headers replace the superclass headers entirely; the two sets are not merged.
         return this.headers == null ? super.getHeaders() : this.headers;
      }

      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
         try {
            return this.params == null ? super.getParams() : this.params;
         } catch (DcsMultipartRequest$NullPointerException e) {
            return null;
         }
      }

      protected List<Map<String, MultipartPart>> getFileParts() {
         try {
            return this.fileParts == null ? null : this.fileParts;
         } catch (DcsMultipartRequest$NullPointerException e) {
            return null;
         }
      }

      /**
       * Reached from deliverResponse, so the listener receives the NetworkResponse object itself
       * rather than a decoded body.
       */
      protected void notifySuccess(NetworkResponse response) {
         try {
            this.listener2.onResponse(response);
         } catch (DcsMultipartRequest$NullPointerException e) {
         }
      }

      /**
       * The encoding catch sits outside the loop, so an unsupported encoding stops writing at the
       * first entry that fails and drops the entries after it; the error is logged instead of
       * thrown.
       */
      private void writeParams(DataOutputStream dos, Map<String, String> params, String contentEncoding) throws IOException {
         try {
          String key;
          String param;
             for(Object next : params.entrySet()) {
               Map.Entry<String, String> stringStringEntry = (Map.Entry<String, String>) next;
                    key = stringStringEntry.getKey();
                    param = stringStringEntry.getValue();
                    this.writeTextPart(dos, key, param, contentEncoding);
             }
         } catch (UnsupportedEncodingException e) {
            new AppLogger().logDebug(StringDecoder2.decodeString(5, ""), StringDecoder2.decodeString(3, "") + contentEncoding + StringDecoder2.decodeString(18, "") + e.getMessage());
         }

      }

      /**
       * Each entry's key is passed as the first name written into the part's header line, and the
       * part's own name follows it there.
       */
      private void writeFileParts(DataOutputStream dos, Map<String, MultipartPart> fileMap) throws IOException {
         for(Object fileEntry : fileMap.entrySet()) {
            Map.Entry<String, MultipartPart> multipartPartEntry = (Map.Entry<String, MultipartPart>) fileEntry;
         String fileName = multipartPartEntry.getKey();
         MultipartPart file = multipartPartEntry.getValue();
             this.writeFilePart(dos, file, fileName);
         }

      }

      /**
       * Frames one text field: a boundary line, a header line carrying paramName, two fixed
       * decoded lines, the value encoded with contentEncoding, and then a decoded terminator.
       * getBytes throws UnsupportedEncodingException for an unknown encoding, and writeParams
       * catches it.
       */
      private void writeTextPart(DataOutputStream dos, String paramName, String paramVal, String contentEncoding) throws IOException {
          dos.writeBytes(StringDecoder2.decodeString(-21, "") + boundary + StringDecoder2.decodeString(4, ""));
         dos.writeBytes(StringDecoder2.decodeString(67, "") + paramName + "" + StringDecoder2.decodeString(71, ""));
         dos.writeBytes(StringDecoder2.decodeString(5, ""));
         dos.writeBytes(StringDecoder2.decodeString(-54, ""));
         dos.write(paramVal.getBytes(contentEncoding));
         dos.writeBytes(StringDecoder2.decodeString(42, ""));
      }

      private void writeFilePart(DataOutputStream dos, MultipartPart part, String fileName) throws IOException {
          dos.writeBytes(StringDecoder2.decodeString(609, "") + boundary + StringDecoder2.decodeString(4, ""));
         dos.writeBytes(StringDecoder2.decodeString(2385, "") + fileName + StringDecoder2.decodeString(3, "") + part.getName() + "" + StringDecoder2.decodeString(-93, ""));
         // The type line is written only when the part has a non-blank type; a null or
         // whitespace-only type is left out.
         if (part.getContentType() != null && !part.getContentType().trim().isEmpty()) {
            dos.writeBytes(StringDecoder2.decodeString(715, "") + part.getContentType() + StringDecoder2.decodeString(1403, ""));
         }

        dos.writeBytes(StringDecoder2.decodeString(161, ""));
         // Copies the content in chunks of at most 1,048,576 bytes, resizing each chunk to what
         // remains. For example, 2,500,000 bytes gives chunks of 1,048,576, 1,048,576 and 402,848
         // bytes; available then reaches 0 and read returns -1, which ends the loop. Empty content
         // never enters the loop.
         ByteArrayInputStream inputStream = new ByteArrayInputStream(part.getContent());
         int bytesAvailable = inputStream.available();
         int maxBufferSize = 1048576;
         int bufferSize = Math.min(bytesAvailable, maxBufferSize);
         byte[] buffer = new byte[bufferSize];
         int bytesRead = inputStream.read(buffer, 0, bufferSize);

         while(bytesRead > 0) {
            dos.write(buffer, 0, bufferSize);
            bytesAvailable = inputStream.available();
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            bytesRead = inputStream.read(buffer, 0, bufferSize);
         }

         dos.writeBytes(StringDecoder2.decodeString(481, ""));
      }

      @Override
      protected Response parseNetworkResponse(NetworkResponse response) {
         try {
            // The parsed value is the NetworkResponse itself, so reading the body is left to the
            // listener; any exception while parsing cache headers becomes a ParseError.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
         } catch (Exception ex) {
            return Response.error(new com.android.volley.ParseError(ex));
         }
      }

      /**
       * Holds one file part: a name, its raw bytes and an optional type. The no-argument
       * constructor leaves all three null, and the getters are package-private.
       */
      public static class MultipartPart {
        private String name;
        private byte[] content;
        private String contentType;

        public MultipartPart(String fileName, byte[] content, String contentType) {
             this.name = fileName;
             this.content = content;
             this.contentType = contentType;
          }

          public MultipartPart() {
          }

          byte[] getContent() {
             return this.content;
          }

          String getName() {
             return this.name;
          }

          String getContentType() {
             return this.contentType;
          }
       }
    }
