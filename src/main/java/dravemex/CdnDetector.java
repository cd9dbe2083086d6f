/*
 * Builds, once at class load, a static map from provider name to an OrderedCollections that
 * describes how to read that CDN from HTTP headers. Each entry gets a code label, an ordered list
 * of Rule objects, and for some providers request headers to add. A Rule pairs a RuleSource with a
 * header name and a regex whose capture groups fill the values the RuleSource names, in group
 * order. The Balancer entry has no label and no header names.
 */
package dravemex;

import app.util.collections.OrderedCollections;
import app.util.collections.Rule;

import java.util.HashMap;

public final class CdnDetector {

    public static final HashMap<String, OrderedCollections> providers;

    static {
        // The map is a HashMap, so iterating providers does not follow the insertion order below.
        HashMap<String, OrderedCollections> map = new HashMap<String, OrderedCollections>() {};

        OrderedCollections level3 = new OrderedCollections("LEVEL3");
        // For a header value Host:edge7 Type:TCP_HIT, group 1 gives edge7 and group 2 gives
        // TCP_HIT, matching the HostAndType order.
        level3.rules.add(new Rule(Rule.RuleSource.HostAndType, "X-WR-DIAG", "Host:(.+)\\sType:(.+)"));
        level3.requestHeaders.put("X-WR-DIAG", "host");
        map.put("Level3", level3);

        OrderedCollections telefonica = new OrderedCollections("TELEFO");
        telefonica.rules.add(new Rule(Rule.RuleSource.HostAndType, "X-TCDN", "Host:(.+)\\sType:(.+)"));
        telefonica.requestHeaders.put("X-TCDN", "host");
        map.put("Telefonica", telefonica);

        OrderedCollections cloudfront = new OrderedCollections("CLOUDFRT");
        cloudfront.rules.add(new Rule(Rule.RuleSource.Host, "X-Amz-Cf-Id", "(.+)"));
        cloudfront.rules.add(new Rule(Rule.RuleSource.Type, "X-Cache", "(\\S+)\\s.+"));
        map.put("Cloudfront", cloudfront);

        OrderedCollections akamai = new OrderedCollections("AKAMAI");
        // TypeAndHost reverses the group order: for TCP_HIT from
        // a1-2.deploy.akamaitechnologies.com (x), group 1 TCP_HIT is the type and group 2 a1-2 the
        // host.
        akamai.rules.add(new Rule(Rule.RuleSource.TypeAndHost, "X-Cache", "(.+)\\sfrom\\s(.+).deploy.akamaitechnologies.com\\s.+"));
        akamai.rules.add(new Rule(Rule.RuleSource.Host, "Akamai-Mon-Iucid-Del", "(.*)"));
        akamai.rules.add(new Rule(Rule.RuleSource.Type, "Akamai-Cache-Status", "(.+)\\sfrom\\schild(.*)"));
        akamai.requestHeaders.put("Pragma",
                "akamai-x-cache-on, akamai-x-cache-remote-on, akamai-x-check-cacheable, akamai-x-get-cache-key, akamai-x-get-extracted-values, akamai-x-get-ssl-client-session-id, akamai-x-get-true-cache-key, akamai-x-serial-no, akamai-x-get-request-id, akamai-x-get-nonces,akamai-x-get-client-ip, akamai-x-feo-trace");
        map.put("Akamai", akamai);

        OrderedCollections highwinds = new OrderedCollections("HIGHNEGR");
        // For a value like abc,12.pop.hit, the groups capture pop and then hit.
        highwinds.rules.add(new Rule(Rule.RuleSource.HostAndType, "X-HW", ".+,[0-9]+\\.(.+)\\.(.+)"));
        map.put("Highwindws", highwinds);

        OrderedCollections fastly = new OrderedCollections("FASTLY");
        // Takes the last token after any comma or space: cache-a, cache-b yields cache-b.
        fastly.rules.add(new Rule(Rule.RuleSource.Host, "X-Served-By", "([^,\\s]+)$"));
        fastly.rules.add(new Rule(Rule.RuleSource.Type, "X-Cache", "([^,\\s]+)$"));
        fastly.requestHeaders.put("X-WR-DIAG", "host");
        map.put("Fastly", fastly);

        OrderedCollections amazon = new OrderedCollections("AMAZON");
        amazon.rules.add(new Rule(Rule.RuleSource.Host, "X-AMZ-CF-POP", "(.+)"));
        amazon.rules.add(new Rule(Rule.RuleSource.Type, "X-Cache", "(\\S+)\\s.+"));
        map.put("Amazon", amazon);

        // Both rules have a null header name and a null code label.
        OrderedCollections balancer = new OrderedCollections(null);
        balancer.rules.add(new Rule(Rule.RuleSource.Host, null, "(.+)"));
        balancer.rules.add(new Rule(Rule.RuleSource.Name, null, "(.+)"));
        map.put("Balancer", balancer);

        OrderedCollections edgecast = new OrderedCollections("EDGECAST");
        edgecast.rules.add(new Rule(Rule.RuleSource.Host, "Server", ".+\\((.+)\\/.+"));
        edgecast.rules.add(new Rule(Rule.RuleSource.Type, "X-Cache", "(.+)"));
        map.put("Edgecast", edgecast);

        OrderedCollections nosOtt = new OrderedCollections("NOSOTT");
        nosOtt.rules.add(new Rule(Rule.RuleSource.Host, "X-NOS-Server", "(.+)"));
        nosOtt.rules.add(new Rule(Rule.RuleSource.Type, "X-Cache", "(.*)"));
        map.put("NosOtt", nosOtt);

        providers = map;
    }
}
