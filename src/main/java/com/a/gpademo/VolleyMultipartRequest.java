/*
 * Builds a multipart/form-data body by hand. Each getParams() entry becomes a text part, then each
 * getByteData() entry becomes a file part with a file name and content type, and the final
 * boundary closes the body. The boundary is fixed per instance and shared by getBodyContentType
 * and getBody, so the header and the body agree. Subclasses override getParams and getByteData to
 * supply content. The response is passed unparsed to the listener, with cache headers taken from
 * HttpHeaderParser.
 */
package com.a.gpademo;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A Volley request whose body is multipart/form-data: the text fields of getParams() and the file
 * parts of getByteData(). The raw NetworkResponse is handed to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /**
     * Made from the construction time in milliseconds, for example "volley-" followed by a
     * 13-digit timestamp. Multipart rules require that this string never appears inside any part's
     * content.
     */
    private final String boundary = "volley-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * File parts by field name; none by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Returning null makes getBody skip the whole file section.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text part is a delimiter line, a Content-Disposition header, a blank
                    // line, the value and CRLF. For params {name=x} with boundary B this writes
                    // "--B", CRLF, the header naming "name", CRLF twice, "x", CRLF.
                    write(bos, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n");
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // File parts also carry the file name and a Content-Type line, taken from
                    // DataPart.getType, before the blank line.
                    write(bos, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.getFileName() + "\"\r\nContent-Type: " + part.getType() + "\r\n\r\n");
                    // The raw bytes are written straight into the stream rather than through
                    // write(), so binary content is never re-encoded as text.
                    bos.write(part.getContent());
                    write(bos, "\r\n");
                }
            }
            // The closing delimiter is the boundary followed by two dashes. With no params and no
            // data, the body is this line alone.
            write(bos, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        // Headers and text values are encoded as UTF-8, so non-ASCII names or values take several
        // bytes each.
        bos.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The whole NetworkResponse is the result. Status code, headers and bytes are left for the
        // listener to interpret.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * One file part: its file name and bytes; the type follows the file name's extension.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            // The array is kept as given, not copied, so later changes to it show up in the body.
            this.content = content;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            // Only a lowercase ".png" suffix gets image/png. "photo.PNG" or "a.jpg" fall back to
            // application/octet-stream.
            return fileName.endsWith(".png") ? "image/png" : "application/octet-stream";
        }
    }
}
