/*
 * Adds the signed-in user's name and language to UserContext, both fixed at construction. A fixed
 * serialVersionUID means serialized forms are matched by this number rather than by a computed
 * one.
 */
package net.pellenor.sys;

/**
 * A caller signed in through the servlet container.
 */
public class JavaEEUserContext extends UserContext
{
    private static final long serialVersionUID = 1L;

    private final String userName;
    private final String language;

    public JavaEEUserContext(String userName, String language)
    {
        this.userName = userName;
        this.language = language;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getLanguage()
    {
        return language;
    }
}
