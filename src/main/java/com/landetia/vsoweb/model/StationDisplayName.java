/*
 * Persists one display name of a station, with a generated id.
 */
package com.landetia.vsoweb.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A name under which a station is displayed.
 */
@Entity
public class StationDisplayName {

    @Id
    @GeneratedValue
    private Long id;

    /**
     * Owns the link StationData.displayNames is mapped by, so setStation decides which station a
     * name is stored under.
     */
    @ManyToOne
    private StationData station;

    private String name;

    public Long getId() {
        return id;
    }

    public void setStation(final StationData station) {
        this.station = station;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
