/*
 * Parses the live-detail JSON into nested beans that callers read through getData().getLiveDto().
 * fromJson fills every level, so those getters never return null on a parsed bean.
 */
package com.aliyun.vodplayerview.core.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播详情，服务器返回 {"data":{"liveDto":{"id","tittle","description"}}}
 */
public class LiveDetailBean {
    private DataBean data;

    public static LiveDetailBean fromJson(String json) throws JSONException {
        // A missing data or liveDto object throws JSONException; missing fields inside liveDto
        // become empty strings through optString.
        JSONObject liveDto = new JSONObject(json).getJSONObject("data").getJSONObject("liveDto");
        LiveDetailBean bean = new LiveDetailBean();
        bean.data = new DataBean();
        bean.data.liveDto = new LiveDtoBean();
        bean.data.liveDto.id = liveDto.optString("id");
        // The JSON key is read as tittle, with the same spelling as the field and its getter.
        bean.data.liveDto.tittle = liveDto.optString("tittle");
        bean.data.liveDto.description = liveDto.optString("description");
        return bean;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private LiveDtoBean liveDto;

        public LiveDtoBean getLiveDto() {
            return liveDto;
        }
    }

    public static class LiveDtoBean {
        private String id;
        private String tittle;
        private String description;

        public String getId() {
            return id;
        }

        public String getTittle() {
            return tittle;
        }

        public String getDescription() {
            return description;
        }
    }
}
