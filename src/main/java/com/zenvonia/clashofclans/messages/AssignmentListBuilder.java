/*
 * Gathers BuilderAssignment values in call order; buildPartial gives AssignmentList an
 * unmodifiable copy, so later add calls leave a built list unchanged and the builder can be
 * reused.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of AssignmentList.
 */
public final class AssignmentListBuilder extends m<AssignmentList> {
    private List<BuilderAssignment> assignments = new ArrayList<BuilderAssignment>();

    AssignmentListBuilder() {
    }

    public AssignmentListBuilder add(BuilderAssignment value) { assignments.add(value); return this; }

    @Override
    public AssignmentList buildPartial() {
        AssignmentList built = new AssignmentList(this);
        built.assignments = Collections.unmodifiableList(new ArrayList<BuilderAssignment>(assignments));
        return built;
    }
}
