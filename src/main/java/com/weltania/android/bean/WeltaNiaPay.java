/*
 * Order details for pay, plus inherited role fields, exposed through Lombok getters only.
 */
package com.weltania.android.bean;

import lombok.Getter;

@Getter
public class WeltaNiaPay extends WeltaNiaRole {
    /** productPrice: in cents */
    private String orderNum, productId, productName, productDesc, productCount, productPrice;
}
