package com.greendao.greendaobean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An advert popup already shown on the home page (CircleSecretaryFragment), kept so that each
 * advert is shown only once. The constructors and accessors are the ones greenDAO's generator adds.
 */
@Entity
public class PopsAdvertisementBean {

    @Id(autoincrement = true)
    private Long id;
    private String advertisementMessageId;

    public PopsAdvertisementBean(Long id, String advertisementMessageId) {
        this.id = id;
        this.advertisementMessageId = advertisementMessageId;
    }

    public PopsAdvertisementBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdvertisementMessageId() {
        return this.advertisementMessageId;
    }

    public void setAdvertisementMessageId(String advertisementMessageId) {
        this.advertisementMessageId = advertisementMessageId;
    }
}
