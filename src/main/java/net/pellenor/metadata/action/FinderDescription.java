/*
 * Immutable value that describes one finder: its component, data element, finder name and
 * translated label, exposed through getters. The constructor takes these as component, element,
 * name, translation, which differs from the field order.
 */
package net.pellenor.metadata.action;

public class FinderDescription
{
    private final String name;
    private final String translation;
    private final String component;
    private final String element;

    public FinderDescription(String component, String element, String name, String translation) {
        this.component = component;
        this.element = element;
        this.name = name;
        this.translation = translation;
    }

    public String getName() {
        return this.name;
    }

    public String getTranslation() {
        return this.translation;
    }

    public String getComponent() {
        return this.component;
    }

    public String getElement() {
        return this.element;
    }
}
