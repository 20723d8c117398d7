/*
 * Persists a named module placed on a page together with its properties; the page link is owned
 * here, and saving or removing a module cascades to its properties.
 */
package com.landetia.vsoweb.client.model.component;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

/**
 * A module placed on a page, configured by its properties.
 */
@Entity
@NamedQueries({
    @NamedQuery(name = "Module.findAllModules", query = "SELECT m FROM Module m"),
    @NamedQuery(name = "Module.findByModuleId", query = "SELECT m FROM Module m WHERE m.moduleId = :moduleId") })
public class Module {

    @Id
    @GeneratedValue
    private Long moduleId;

    private String name;

    @ManyToOne
    private Page page;

    // Property.module owns the link, so each property needs setModule for the database to record
    // it under this module.
    @OneToMany(mappedBy = "module", cascade = CascadeType.ALL)
    private List<Property> properties = new ArrayList<Property>();

    // Drops the first list element equal to property; a property not in the list leaves it
    // unchanged.
    public void removeProperty(final Property property) {
        properties.remove(property);
    }

    public Long getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(final Page page) {
        this.page = page;
    }

    // The live list is returned, so adding to it changes what the cascade will save.
    public List<Property> getProperties() {
        return properties;
    }
}
