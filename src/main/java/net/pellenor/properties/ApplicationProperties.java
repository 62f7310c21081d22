package net.pellenor.properties;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Properties;

/**
 * The application's properties, read from the classpath resource /application.properties in the
 * order they are written there.
 */
public class ApplicationProperties
{
    private static final String RESOURCE_NAME = "/application.properties";
    private final LinkedHashMap<String, String> properties = new LinkedHashMap<>();

    private ApplicationProperties()
    {
    }

    public static ApplicationProperties getApplicationProperties() throws IOException
    {
        ApplicationProperties applicationProperties = new ApplicationProperties();
        applicationProperties.load();
        return applicationProperties;
    }

    /**
     * Properties parses the file; each entry it puts is also recorded here, which keeps the file's
     * order.
     */
    @SuppressWarnings("serial")
    private void load() throws IOException
    {
        Properties parser = new Properties()
        {
            @Override
            public synchronized Object put(Object key, Object value)
            {
                properties.put((String) key, (String) value);
                return super.put(key, value);
            }
        };
        try(InputStream inputStream = Objects.requireNonNull(ApplicationProperties.class.getResourceAsStream(RESOURCE_NAME), "Resource '" + RESOURCE_NAME + "' not found");
                InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8))
        {
            parser.load(reader);
        }
    }

    public LinkedHashMap<String, String> getProperties()
    {
        return properties;
    }
}
