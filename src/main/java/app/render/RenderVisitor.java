/*
 * Callbacks with begin and end methods for nodes, parameters and bodies, and single calls for
 * values, lists, types, keywords and modifiers, plus getImports returning a set of c_2 and flush.
 */
package app.render;

import Gh.c_2;
import Ih.b_2;
import Ih.h;
import Ih.o_2;

import java.util.LinkedHashSet;
import java.util.Set;

public interface RenderVisitor {

    void flush();

    void beginNode();

    void endNode();

    void renderValue(b_2 value);

    void beginList();

    void renderType(o_2 type);

    Set<c_2> getImports();

    void endParameters();

    void beginParameters();

    void endBody();

    void addKeywords(LinkedHashSet keywords);

    void beginBody();

    void addModifiers(Set<? extends h> modifiers);

}
