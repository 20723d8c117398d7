/*
 * Persists a named component model with an integer observation interval; stations refer to it
 * many-to-many. Queries select every model, those with names in a given set, or those with an
 * exact interval.
 */
package com.landetia.vsoweb.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * A component model, such as a measured parameter, with its observation interval.
 */
@Entity
@NamedQueries({
    // findComponentsModelsWithNames binds aNames to a collection for IN;
    // findComponentModelsByInterval matches the interval exactly.
    @NamedQuery(name = "ComponentModel.findAllComponentModels", query = "SELECT c FROM ComponentModel c"),
    @NamedQuery(name = "ComponentModel.findComponentsModelsWithNames",
            query = "SELECT c FROM ComponentModel c WHERE c.name IN :aNames"),
    @NamedQuery(name = "ComponentModel.findComponentModelsByInterval",
            query = "SELECT c FROM ComponentModel c WHERE c.obsInterval = :aObsInterval") })
public class ComponentModel {

    @Id
    @GeneratedValue
    private Long id;

    private String name;

    // Primitive int, so an unset interval is stored as 0 and a search by interval 0 matches it.
    private int obsInterval;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getObsInterval() {
        return obsInterval;
    }

    public void setObsInterval(final int obsInterval) {
        this.obsInterval = obsInterval;
    }
}
