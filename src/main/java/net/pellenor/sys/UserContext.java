package net.pellenor.sys;

import java.io.Serializable;

/**
 * The caller a request runs for. NO_USER_CONTEXT stands for an anonymous caller.
 */
public class UserContext implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final UserContext NO_USER_CONTEXT = new UserContext();
}
