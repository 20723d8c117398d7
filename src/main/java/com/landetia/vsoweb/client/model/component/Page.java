/*
 * Persists a named page that hangs from a desktop or from a parent page and owns child pages,
 * columns and modules. Each of those three lists is mapped by a field on the child side, so the
 * child's field decides where it is stored. Saving or removing a page cascades through all three
 * lists, so removing a page also removes its whole subtree, down to module properties.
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
 * A page of a desktop, or a child page of another page, holding columns and modules.
 */
@Entity
@NamedQueries({
    @NamedQuery(name = "Page.findAllPages", query = "SELECT p FROM Page p"),
    @NamedQuery(name = "Page.findByPageId", query = "SELECT p FROM Page p WHERE p.pageId = :pageId") })
public class Page {

    @Id
    @GeneratedValue
    private Long pageId;

    private String name;

    @ManyToOne
    private Desktop desktop;

    @ManyToOne
    private Page parentPage;

    // Mapped by parentPage on each child, so a child appears here in the database only when its
    // parentPage points to this page.
    @OneToMany(mappedBy = "parentPage", cascade = CascadeType.ALL)
    private List<Page> pages = new ArrayList<Page>();

    @OneToMany(mappedBy = "page", cascade = CascadeType.ALL)
    private List<Column> columns = new ArrayList<Column>();

    @OneToMany(mappedBy = "page", cascade = CascadeType.ALL)
    private List<Module> modules = new ArrayList<Module>();

    // Each remove helper drops the first list element equal to its argument and leaves the list
    // unchanged when the argument is absent.
    public void removePage(final Page page) {
        pages.remove(page);
    }

    public void removeColumn(final Column column) {
        columns.remove(column);
    }

    public void removeModule(final Module module) {
        modules.remove(module);
    }

    public Long getPageId() {
        return pageId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Desktop getDesktop() {
        return desktop;
    }

    public void setDesktop(final Desktop desktop) {
        this.desktop = desktop;
    }

    public Page getParentPage() {
        return parentPage;
    }

    public void setParentPage(final Page parentPage) {
        this.parentPage = parentPage;
    }

    public List<Page> getPages() {
        return pages;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public List<Module> getModules() {
        return modules;
    }
}
