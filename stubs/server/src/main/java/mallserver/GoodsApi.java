// Part of the stand-in for the mall's HTTP API (see MallServer), used for running and testing the app here.
package mallserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static mallserver.MallServer.refuse;
import static mallserver.Store.fmt;
import static mallserver.Store.obj;
import static java.util.stream.Collectors.toList;

/** mall-goods: adverts, the category tree, vehicle models, recommendations, goods search, details and posters. */
final class GoodsApi {

    private static final String G = "mall-goods/app/";

    private final MallServer server;
    private final Store store;

    GoodsApi(MallServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register(Map<String, MallServer.Api> routes) {
        routes.put(G + "advert/nnt/listHomePageAdvertPosition", this::adverts);
        routes.put(G + "goodsCategory/nnt/listWholeCategoryTree", r -> categoryTree("0"));
        routes.put(G + "recommendCategory/nnt/listRecommendCategory", this::recommendCategories);
        routes.put(G + "recommendGoods/nnt/listRecommendGoods", this::recommendGoods);
        routes.put(G + "recommendGoods/nnt/listFavoriteGoods", this::favoriteGoods);
        routes.put(G + "recommendGoods/nnt/listRecommendGoodsForYou", this::goodsForYou);
        routes.put(G + "goods/nnt/pageGoodsListByConditions", this::search);
        routes.put(G + "goods/nnt/pageListUpgradeGift", this::giftPacks);
        routes.put(G + "goods/nnt/findGoodsInfoByGoodsId", this::details);
        routes.put(G + "goods/findGoodsPosterByGoodsId", this::poster);
        routes.put(G + "adaptiveModel/nnt/listWholeAdaptiveModelTree", this::vehicleModels);
    }

    /** Groups of adverts: group 0 is the home carousel, groups 1 and 2 the two pictures below it. */
    private Object adverts(Req r) {
        List<Object> groups = new ArrayList<>();
        for (int p = 0; p < store.adverts.size(); p++) {
            List<Object> group = new ArrayList<>();
            List<String> names = store.adverts.get(p);
            for (int i = 0; i < names.size(); i++) {
                String id = String.valueOf((p + 1) * 100 + i + 1);
                group.add(obj("advertId", id, "delFlag", "0", "extraAttributes", "", "id", id, "imgUrl", server.img(names.get(i)),
                        "mediaCoverImgUrl", "", "mediaUrl", "", "operatorId", "1", "page", "home", "param", "",
                        "position", String.valueOf(p + 1), "redirectFlag", "0", "redirectType", "0", "redirectUrl", "",
                        "showFlag", "1", "sort", String.valueOf(i + 1), "state", "1", "title", names.get(i), "type", "1"));
            }
            groups.add(group);
        }
        return groups;
    }

    private List<Object> categoryTree(String parentId) {
        List<Object> list = new ArrayList<>();
        for (Store.Category c : store.categories) {
            if (!c.parentId.equals(parentId)) continue;
            list.add(obj("categoryName", c.name, "children", categoryTree(c.id), "createTime", "", "id", c.id,
                    "imgUrl", server.img("c" + c.id), "level", c.level, "modifyTime", "", "parentId", c.parentId,
                    "remark", "", "showFlag", "1", "sortNum", String.valueOf(c.sortNum)));
        }
        return list;
    }

    private Object recommendCategories(Req r) {
        List<Object> list = new ArrayList<>();
        int position = 1;
        for (String id : store.recommendCategories) {
            Store.Category c = store.category(id);
            list.add(obj("categoryId", c.id, "categoryLevel", c.level, "categoryName", c.name, "createTime", "",
                    "delFlag", 0, "id", String.valueOf(position), "imgUrl", server.img("c" + c.id), "modifyTime", "",
                    "operatorId", 1, "position", position++));
        }
        return list;
    }

    /** Goods on sale that are not gift packs, in catalogue order. */
    private List<Store.Goods> onSale() {
        return new ArrayList<>(store.goods.stream().filter(g -> g.gift == 0 && g.soldOut == 0).collect(toList()));
    }

    private List<Store.Goods> block(String code) {
        return store.blocks.getOrDefault(code, List.of()).stream().map(store::goods).filter(g -> g != null && g.soldOut == 0).collect(toList());
    }

    private List<Object> blockItems(String code, String name, List<Store.Goods> goods) {
        List<Object> list = new ArrayList<>();
        int sort = 1;
        for (Store.Goods g : goods) {
            Store.Sku s = g.firstSku();
            list.add(obj("assemblyFlag", "0", "blockCode", code, "blockName", name, "createTime", fmt(g.createTime),
                    "goodsId", g.id, "id", code + g.id, "imgUrl", server.img("g" + g.id), "modifyTime", fmt(g.createTime),
                    "name", g.name, "originalPrice", s.originalPrice, "retailPrice", s.price, "sharingMakes", g.share,
                    "skuId", s.id, "sort", String.valueOf(sort++), "unitName", g.unit));
        }
        return list;
    }

    private Object recommendGoods(Req r) {
        List<Store.Goods> newest = MoneyApi.newestFirst(onSale(), g -> g.createTime);
        return obj("newLyAddedList", blockItems("new", "新品上架", newest.subList(0, Math.min(6, newest.size()))),
                "qualityRecommendList", blockItems("quality", "品质推荐", block("quality")));
    }

    private Object favoriteGoods(Req r) {
        List<Store.Goods> all = block("favorite");
        int size = r.pageSize();
        int from = Math.min((r.pageNo() - 1) * size, all.size());
        return blockItems("favorite", "猜你喜欢", all.subList(from, Math.min(from + size, all.size())));
    }

    /** Six goods picked at random on each call ("换一批" asks again). */
    private Object goodsForYou(Req r) {
        List<Store.Goods> all = onSale();
        Collections.shuffle(all, Store.RANDOM);
        return blockItems("foryou", "为你推荐", all.subList(0, Math.min(6, all.size())));
    }

    // ---- search ----

    private boolean inCategory(Store.Goods g, String categoryId) {
        for (Store.Category c = store.category(g.categoryId); c != null; c = store.category(c.parentId)) {
            if (c.id.equals(categoryId)) return true;
        }
        return false;
    }

    private String searchText(Store.Goods g) {
        StringBuilder sb = new StringBuilder(g.name).append(' ').append(g.brand).append(' ').append(g.model)
                .append(' ').append(g.code).append(' ').append(g.spec).append(' ').append(modelNames(g));
        for (Store.Category c = store.category(g.categoryId); c != null; c = store.category(c.parentId)) sb.append(' ').append(c.name);
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Filters by keywords (every word must match), category at any level, vehicle model and
     * "similar to goodsId" (same lowest category); sortOrder 1 newest, 2 price up, 3 price down.
     */
    private Object search(Req r) {
        List<Store.Goods> list = new ArrayList<>();
        String[] words = r.text("keywords").toLowerCase(Locale.ROOT).split("\\s+");
        String categoryId = r.text("categoryId");
        String modelId = r.text("adaptiveModelId");
        Store.Goods similar = r.text("goodsId").isEmpty() ? null : store.goods(r.text("goodsId"));
        for (Store.Goods g : store.goods) {
            if (g.gift == 1) continue;
            if (!categoryId.isEmpty() && !inCategory(g, categoryId)) continue;
            if (!modelId.isEmpty() && !g.models.contains(modelId)) continue;
            if (similar != null && (g == similar || !g.categoryId.equals(similar.categoryId))) continue;
            String text = searchText(g);
            boolean match = true;
            for (String w : words) if (!w.isEmpty() && !text.contains(w)) match = false;
            if (match) list.add(g);
        }
        switch (r.integer("sortOrder", 0)) {
            case 1:
                list.sort(Comparator.comparingLong((Store.Goods g) -> g.createTime).reversed());
                break;
            case 2:
                list.sort(Comparator.comparingDouble(g -> g.firstSku().price));
                break;
            case 3:
                list.sort(Comparator.comparingDouble((Store.Goods g) -> g.firstSku().price).reversed());
                break;
            default:
        }
        return r.page(list.stream().map(this::record).collect(toList()));
    }

    /** The gift packs ("VIP礼包") shown on the buy-VIP screen, paged like the search. */
    private Object giftPacks(Req r) {
        return r.page(store.goods.stream().filter(g -> g.gift == 1).map(this::record).collect(toList()));
    }

    private String modelNames(Store.Goods g) {
        List<String> names = new ArrayList<>();
        for (Store.Brand b : store.brands) {
            for (Store.VehicleModel m : b.models) if (g.models.contains(m.id)) names.add(b.name + m.modelName);
        }
        return String.join("、", names);
    }

    /** The parameters as the app parses them: each value is the JSON text of {showName, value}. */
    private static String paramsJson(Store.Goods g) {
        JsonObject out = new JsonObject();
        int i = 1;
        for (List<String> p : g.params) {
            JsonObject row = new JsonObject();
            row.addProperty("showName", p.get(0));
            row.addProperty("value", p.get(1));
            out.addProperty(String.valueOf(i++), row.toString());
        }
        if (g.skus.size() > 1) {
            List<String> names = new ArrayList<>();
            for (Store.Sku s : g.skus) names.add(s.name);
            JsonObject row = new JsonObject();
            row.addProperty("showName", "可选规格");
            row.addProperty("value", String.join(" / ", names));
            out.addProperty(String.valueOf(i), row.toString());
        }
        return out.toString();
    }

    Map<String, Object> record(Store.Goods g) {
        Store.Sku s = g.firstSku();
        return obj("adaptiveModelIdStr", String.join(",", g.models), "adaptiveModelName", modelNames(g), "assemblyFlag", "0",
                "barcode", "69" + g.code.replaceAll("\\D", "") + "0", "brandName", g.brand, "categoryId", g.categoryId,
                "code", g.code, "companyId", "1", "companyStoreId", "1", "createTime", fmt(g.createTime),
                "goodsInfoResourceUrlList", List.of(), "goodsListImgUrl", server.img("g" + g.id), "id", g.id,
                "model", g.model, "modifyTime", fmt(g.createTime), "name", g.name, "originalPrice", s.originalPrice,
                "pinyinCode", "", "resourceId", "r" + g.id, "retailPrice", s.price, "skuId", s.id,
                "specification", g.spec, "specifyParamJson", paramsJson(g), "unitName", g.unit,
                "upgradeGiftFlag", String.valueOf(g.gift), "sharingMakes", g.share);
    }

    private Store.Goods goods(Req r) {
        Store.Goods g = store.goods(r.need("goodsId", "商品"));
        if (g == null) throw refuse("40001", "商品不存在或已下架");
        return g;
    }

    /** Banner pictures carry resourceTag "1", detail pictures "2". */
    private Object details(Req r) {
        Store.Goods g = goods(r);
        List<Object> resources = new ArrayList<>();
        int sort = 1;
        for (int i = 1; i <= g.images + g.details; i++) {
            boolean banner = i <= g.images;
            String name = "g" + g.id + (banner ? "_" + i : "_d" + (i - g.images));
            resources.add(obj("createTime", fmt(g.createTime), "goodsId", g.id, "id", g.id + "0" + i, "modifyTime", fmt(g.createTime),
                    "resourceId", name, "resourceTag", banner ? "1" : "2", "resourceUrl", server.img(name), "sort", String.valueOf(sort++)));
        }
        Map<String, Object> m = record(g);
        m.put("goodsInfoResourceUrlList", resources);
        m.put("imgUrl", server.img("g" + g.id));
        m.put("sharingUrl", store.config.shareUrl + "g/" + g.id);
        m.put("selfBuyingMakes", g.self);
        m.put("soldOutFlag", String.valueOf(g.soldOut));
        m.put("upgradeGiftBuyingMakes", g.gift == 1 ? g.self : 0.0);
        m.put("weight", g.weight);
        m.put("skuList", g.skus);
        return m;
    }

    private Object poster(Req r) {
        Store.Goods g = goods(r);
        Store.Member m = r.me();
        Store.Sku s = g.firstSku();
        return obj("adaptiveModelName", modelNames(g), "brandName", g.brand, "goodsImgUrl", server.img("g" + g.id),
                "goodsName", g.name, "headerImgUrl", server.img(m.headerImgUrl), "inviteCode", m.inviteCode, "model", g.model,
                "nickName", m.nickname, "originalPrice", s.originalPrice, "retailPrice", s.price, "sharingMakes", g.share,
                "specification", g.spec, "sharingUrl", store.config.shareUrl + "g/" + g.id);
    }

    private Object vehicleModels(Req r) {
        List<Object> groups = new ArrayList<>();
        Map<String, List<Object>> byInitial = new java.util.TreeMap<>();
        for (Store.Brand b : store.brands) {
            List<Object> models = new ArrayList<>();
            for (Store.VehicleModel m : b.models) models.add(obj("id", m.id, "modelName", m.modelName));
            byInitial.computeIfAbsent(b.initial, k -> new ArrayList<>()).add(obj("brandName", b.name, "modelList", models));
        }
        for (Map.Entry<String, List<Object>> e : byInitial.entrySet()) {
            groups.add(obj("brandInitial", e.getKey(), "brandList", e.getValue()));
        }
        return groups;
    }
}
