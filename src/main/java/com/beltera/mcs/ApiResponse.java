package com.beltera.mcs;

import java.util.Map;

public class ApiResponse {

    private int status;
    private String message;
    private Object payload;

    private Object content;

    public String getDescription() { return getMessage(); }

    public String getMessage() {
        return message;
    }

    public static ApiResponse fromMap(Map<String, Object> map) {
        ApiResponse data = new ApiResponse();
        int status = -1;
        String message = null;
        if (map.get(TextDecoder.decode("nxmo//1&\u00171'3=:", 60)) != null) {
            Map<String, Object> info = (Map<String, Object>) map.get(TextDecoder.decode("wctxfdxi^zndda", 5));
            if (info != null) {
                if (info.get(TextDecoder.decode("aqffxvj\u007fXsy{", 19)) != null) {
                    status = Integer.parseInt(info.get(TextDecoder.decode("qavvhfzoHcik", 3)).toString());
                }
                if (info.get(TextDecoder.decode("\"5\"!230\u00158<<", -49)) != null) {
                    message = info.get(TextDecoder.decode("kb{zkliNaku", 6)).toString();
                }
                data.payload = info.get(TextDecoder.decode("=9:64(--%)\u000f).&", -36));
            }
        }

        if (map.get(TextDecoder.decode("v`uwggynHlzn\\xag", 4)) != null) {
            data.content = map.get(TextDecoder.decode("3'04*(4-\r+?-\u0001'<$", 97));
        }

        data.status = status;
        data.message = message;

        return data;
    }

    public int getStatus() {
        return status;
    }

    public Object getContent() {
        return content;
    }

    public boolean isFailed() {
        return status == 4;
    }

    public boolean isSuccess() {
        return status == 0;
    }
}
