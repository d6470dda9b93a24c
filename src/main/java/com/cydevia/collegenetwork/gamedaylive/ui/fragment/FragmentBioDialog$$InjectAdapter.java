/*
 * Dagger adapter that creates FragmentBioDialog instances and fills their SchoolService field.
 * attach asks the linker for the SchoolService binding, and getDependencies reports it as a
 * members-injection dependency. get builds a fragment with the no-arg constructor and hands it to
 * injectMembers, which copies the resolved service in. attach must run before get or
 * injectMembers, because m_schoolService is null until then.
 */
package com.cydevia.collegenetwork.gamedaylive.ui.fragment;

import com.cydevia.collegenetwork.gamedaylive.lib.service.SchoolService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to use to inject FragmentBioDialog
 */
public final class FragmentBioDialog$$InjectAdapter extends Binding<FragmentBioDialog> implements MembersInjector<FragmentBioDialog>, Provider<FragmentBioDialog> {
    private Binding<SchoolService> m_schoolService;

    public FragmentBioDialog$$InjectAdapter() {
        // The keys are the provide key and the members key, and false marks the binding as not a
        // singleton, so each get call makes a new fragment.
        super("com.cydevia.collegenetwork.gamedaylive.ui.fragment.FragmentBioDialog", "members/com.cydevia.collegenetwork.gamedaylive.ui.fragment.FragmentBioDialog", false, FragmentBioDialog.class);
    }
    @Override
    public void attach(Linker linker) {
        m_schoolService = (Binding<SchoolService>) linker.requestBinding("com.cydevia.collegenetwork.gamedaylive.lib.service.SchoolService", FragmentBioDialog.class, getClass().getClassLoader());
    }
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The binding goes into the members set only, because the constructor takes no injected
        // arguments.
        injectMembersBindings.add(m_schoolService);
    }
    @Override
    public FragmentBioDialog get() {
        FragmentBioDialog result = new FragmentBioDialog();
        injectMembers(result);
        return result;
    }
    @Override
    public void injectMembers(FragmentBioDialog object) {
        object.m_schoolService = m_schoolService.get();
    }
}
