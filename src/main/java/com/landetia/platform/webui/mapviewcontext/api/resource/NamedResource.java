package com.landetia.platform.webui.mapviewcontext.api.resource;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * The generated id and the name that every map view context resource has.
 */
@MappedSuperclass
public abstract class NamedResource {

    /**
     * Null until the provider persists the entity; there is no setter, so only the provider
     * assigns it.
     */
    @Id
    @GeneratedValue
    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
