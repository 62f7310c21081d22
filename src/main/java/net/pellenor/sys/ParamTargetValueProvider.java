package net.pellenor.sys;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Objects;
import java.util.Properties;

/**
 * Reads parameter values from the classpath resource /paramtargets.properties, one key
 * "PARAMETER.TARGET" each, e.g. "fileDownloadDirUri.default". The same values hold for every user.
 */
public class ParamTargetValueProvider implements IParamTargetValueProvider
{
    private static final String RESOURCE_NAME = "/paramtargets.properties";
    private final Properties values = new Properties();

    public ParamTargetValueProvider()
    {
        try(InputStream inputStream = Objects.requireNonNull(getClass().getResourceAsStream(RESOURCE_NAME), "Resource '" + RESOURCE_NAME + "' not found"))
        {
            values.load(inputStream);
        }
        catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns null when the parameter is not set for the target.
     */
    @Override
    public String getParamTargetValue(UserContext userContext, String paramName, String target)
    {
        return values.getProperty(paramName + "." + target);
    }
}
