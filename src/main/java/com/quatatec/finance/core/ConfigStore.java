package com.quatatec.finance.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务器下发的配置文件（见 ConfigCache 的四种类型），按类型解析为对应的 bean。
 * 文件更新后下次 load 重新解析。
 */
public class ConfigStore {

    private static final String TAG = "ConfigStore";

    /**
     * One store per config type, filled lazily by findByType. Two threads may both build a store
     * for the same type; the last put wins.
     */
    private static final Map<Integer, ConfigStore> stores = new ConcurrentHashMap<>();

    private final String fileName;
    private final String path;
    private final Class<?> clazz;
    /**
     * true：文件是接口的完整响应 {code, message, data}，配置取 data
     */
    private final boolean wrapped;

    private Object data;
    /**
     * -1 means nothing is parsed. Otherwise it holds the file's lastModified at the last parse.
     */
    private long loadedModified = -1L;

    public ConfigStore(String fileName, String path, Class<?> clazz, boolean wrapped) {
        this.fileName = fileName;
        this.path = path;
        this.clazz = clazz;
        this.wrapped = wrapped;
    }

    /**
     * 取某类型的配置；未知类型或没有文件目录时返回一个 load() 为 null 的空配置
     */
    public static ConfigStore findByType(int type) {
        ConfigStore store = stores.get(type);
        if (store == null) {
            store = ConfigCache.load(type);
            if (store == null) {
                // This empty store is not kept in stores, so the type is looked up again on the
                // next call.
                return new ConfigStore(null, null, Object.class, false);
            }
            stores.put(type, store);
        }
        return store;
    }

    /**
     * 解析后的配置对象；文件不存在或内容无法解析时为 null
     */
    public synchronized Object load() {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            // Deleting the file also drops the cached object.
            data = null;
            loadedModified = -1L;
            return null;
        }
        // A parse is reused only while the modification time is unchanged. A null result is never
        // reused, so a file that gives null is read again on every call.
        if (data != null && file.lastModified() == loadedModified) {
            return data;
        }
        Reader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            JsonElement json = new JsonParser().parse(reader);
            if (wrapped && json != null && json.isJsonObject()) {
                // A wrapped file with no data member gives a null element, so load returns null.
                json = ((JsonObject) json).get("data");
            }
            data = json == null || json.isJsonNull() ? null : new Gson().fromJson(json, clazz);
            loadedModified = file.lastModified();
        } catch (Exception e) {
            Logger.error(TAG, "load " + fileName + " failed: " + e);
            // data is null here, so the next call parses the file again.
            data = null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return data;
    }
}
