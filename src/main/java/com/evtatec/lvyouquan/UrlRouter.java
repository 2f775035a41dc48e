/*
 * Maps screen class names to app-scheme route strings in a static table. getRoute returns null for
 * unknown names, and for every name until initRoutes has filled the table.
 */
package com.evtatec.lvyouquan;

import java.util.HashMap;
import java.util.Map;

public class UrlRouter {
    private static Map<String, String> routes = new HashMap<>();

    public static String getRoute(String name) {
        return routes.get(name);
    }

    public static void initRoutes() {
        routes.put("PartnerLeagueActivity", "LYQ_NH://OpenLYQPartnerProduct/");
        routes.put("MeFragment", "LYQ_NH://MePage");
        routes.put("FindProductHomePageFragment", "LYQ_NH://HomePage");
        routes.put("CusDynamicActivity", "LYQ_NH://OpenCustomerDynamic");
    }
}
