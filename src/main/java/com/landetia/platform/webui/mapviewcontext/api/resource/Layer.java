/*
 * Persists a titled map layer that refers to one SRS definition and owns its styles. Style.layer
 * owns the link, so a style belongs to this layer in the database only when that field is set;
 * cascade ALL carries persist, merge and remove on to the styles.
 */
package com.landetia.platform.webui.mapviewcontext.api.resource;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

/**
 * A map layer with its styles; saving it saves its styles.
 */
@Entity
@NamedQueries({
    // findAllForSRSDefinitionId follows srsDefinition.id, so a layer with no SRS definition never
    // matches.
    @NamedQuery(name = "Layer.findAll", query = "SELECT l FROM Layer l"),
    @NamedQuery(name = "Layer.findById", query = "SELECT l FROM Layer l WHERE l.id = :anId"),
    @NamedQuery(name = "Layer.findByName", query = "SELECT l FROM Layer l WHERE l.name = :aName"),
    @NamedQuery(name = "Layer.findByTitle", query = "SELECT l FROM Layer l WHERE l.title = :aTitle"),
    @NamedQuery(name = "Layer.findAllForSRSDefinitionId",
            query = "SELECT l FROM Layer l WHERE l.srsDefinition.id = :anId") })
public class Layer extends NamedResource {

    private String title;

    @ManyToOne
    private SRSDefinition srsDefinition;

    @OneToMany(mappedBy = "layer", cascade = CascadeType.ALL)
    private List<Style> styles = new ArrayList<Style>();

    // Drops the first list element equal to style; a style not in the list leaves it unchanged.
    public void removeLayerStyle(final Style style) {
        styles.remove(style);
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public SRSDefinition getSrsDefinition() {
        return srsDefinition;
    }

    public void setSrsDefinition(final SRSDefinition srsDefinition) {
        this.srsDefinition = srsDefinition;
    }

    public List<Style> getStyles() {
        return styles;
    }
}
