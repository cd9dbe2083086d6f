/*
 * A BaseConfig built from patterns, tags and type mappings, passed straight to BaseConfig.
 */
package config;

import java.util.ArrayList;
import java.util.Set;

public final class ListConfig extends BaseConfig {

    public ListConfig(String[] patterns, Set tags, ArrayList typeMappings) {
        super(patterns, tags, typeMappings);
    }
}
