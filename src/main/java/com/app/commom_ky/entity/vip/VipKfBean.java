/*
 * Envelope and payload share this class; getData returns the nested VipKfBean with the enabled
 * flag and the contact items. Items is Serializable as well, because serializing the bean writes
 * its list elements too.
 */
package com.app.commom_ky.entity.vip;

import com.app.commom_ky.entity.BaseApiResponse;

import java.io.Serializable;
import java.util.List;

/** VIP customer-service info; the response's data has the same shape. Passed in a Bundle. */
public class VipKfBean extends BaseApiResponse implements Serializable {
    /**
     * BaseApiResponse is not Serializable, so code and msg are not written, and a deserialized
     * copy gets them from its no-arg constructor as 0 and null.
     */
    private static final long serialVersionUID = 1L;

    private VipKfBean data;
    private String enabled; // "1" = enabled
    private List<Items> items;

    @Override
    public VipKfBean getData() {
        return data;
    }

    public String getEnabled() {
        return enabled;
    }

    public List<Items> getItems() {
        return items;
    }

    /** One contact entry. */
    public static class Items implements Serializable {
        private static final long serialVersionUID = 1L;

        private String icon;
        private String title;
        private String contact;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getContact() {
            return contact;
        }
    }
}
