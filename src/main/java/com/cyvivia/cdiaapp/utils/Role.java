package com.cyvivia.cdiaapp.utils;

import java.util.List;

/**
 * Server role ids, the keys of the sign-in "roles" object.
 */
public class Role {

    public static final int CDI_ROLE_MANAGER = 1;
    public static final int CDI_ROLE_SHOP_SUP = 2;
    public static final int CDI_ROLE_BATCHING = 3;
    public static final int CDI_ROLE_ENG = 4;

    public static final Integer[] SHOP_ROLES = {CDI_ROLE_SHOP_SUP, CDI_ROLE_BATCHING};

    /**
     * True when the user holds any one of the wanted roles.
     */
    public static boolean check(Integer[] wanted, List<Integer> userRoles) {
        for (Integer role : wanted) {
            if (userRoles.contains(role)) return true;
        }
        return false;
    }
}
