// Part of the stand-in for the mall's HTTP API (see MallServer), used for running and testing the app here.
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static mallserver.Store.obj;

/** One API call: its path, its fields (query, JSON or form body), the signed-in member and an uploaded file. */
final class Req {

    final String path;
    final Map<String, JsonElement> params = new HashMap<>();
    JsonArray array;
    Store.Member member;
    Store.Upload file;

    Req(String path) {
        this.path = path;
    }

    boolean has(String key) {
        JsonElement e = params.get(key);
        return e != null && !e.isJsonNull();
    }

    /** The field as text (objects and arrays as their JSON), or null when absent. */
    String str(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    String str(String key, String def) {
        String v = str(key);
        return v == null ? def : v;
    }

    /** The trimmed field, or "" when absent. */
    String text(String key) {
        String v = str(key);
        return v == null ? "" : v.trim();
    }

    /** A field that must be present and not blank. */
    String need(String key, String what) {
        String v = text(key);
        if (v.isEmpty()) throw MallServer.refuse("10001", "请填写" + what);
        return v;
    }

    int integer(String key, int def) {
        String v = text(key);
        if (v.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw MallServer.refuse("10001", "参数" + key + "格式不正确");
        }
    }

    double number(String key, String what) {
        String v = need(key, what);
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw MallServer.refuse("10001", what + "格式不正确");
        }
    }

    JsonElement element(String key) {
        return params.get(key);
    }

    Store.Member me() {
        return member;
    }

    /** Page number from pageNo or current, starting at 1. */
    int pageNo() {
        return Math.max(1, integer("pageNo", integer("current", 1)));
    }

    /** Page size from pageSize or size, 30 by default. */
    int pageSize() {
        int size = integer("pageSize", integer("size", 30));
        return size < 1 ? 30 : Math.min(size, 100);
    }

    /** One page of the list in the paging shape the app's list models read. */
    Map<String, Object> page(List<?> all) {
        int no = pageNo();
        int size = pageSize();
        int from = Math.min((no - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        int pages = (all.size() + size - 1) / size;
        return obj("current", no, "hitCount", false, "orders", new Object[0], "pages", pages,
                "records", all.subList(from, to), "searchCount", true, "size", size, "total", all.size());
    }
}
