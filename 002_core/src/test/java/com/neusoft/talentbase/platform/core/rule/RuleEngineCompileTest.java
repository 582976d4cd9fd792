package com.neusoft.talentbase.platform.core.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Rule compilation and runs without a database (RuleHelperImpl in parse mode).
 */
public class RuleEngineCompileTest {

	@Test
	public void compilesAndRunsWithParametersAndFunctions() throws Exception {
		RuleEngine engine = new RuleEngine();
		engine.setParameter("ruleHelper", new RuleHelperImpl());
		engine.setParameter("age", 30);
		assertNotNull(engine.compileRule("if (age > 18) { result = 'adult'; }"));
		assertEquals(Boolean.TRUE, engine.runRule("age > 18 && queryForList('select 1').isEmpty()"));
		assertEquals(0, engine.runRule("queryForInt('select count(*) from t')"));
	}

	@Test
	public void ruleThatDoesNotCompileAnswersRuleException() {
		try {
			new RuleEngine().compileRule("result = ((;");
			fail();
		} catch (RuleException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("unbalanced"));
		}
		try {
			new RuleEngine().runRule("noSuchFunction(1)");
			fail();
		} catch (RuleException e) {
			assertNotNull(e.getMessage());
		}
	}
}
