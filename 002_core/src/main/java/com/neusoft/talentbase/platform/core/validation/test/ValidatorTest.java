/*
 * Exercises the bean validation from JUnit: setup registers eight validators before each test, and
 * test validates a ValidBean once empty and once filled with values chosen to meet its
 * constraints, asserting the second result is empty. Two further public methods inspect parameter
 * annotations of the inner TestController by reflection and check the registry size; they carry no
 * @Test, so JUnit runs only test.
 */
package com.neusoft.talentbase.platform.core.validation.test;

import com.neusoft.talentbase.platform.core.validation.BeanValidate;
import com.neusoft.talentbase.platform.core.validation.IValidator;
import com.neusoft.talentbase.platform.core.validation.Valid;
import com.neusoft.talentbase.platform.core.validation.ValidatorConfig;
import com.neusoft.talentbase.platform.core.validation.error.ErrorsResult;
import com.neusoft.talentbase.platform.core.validation.validator.fieldequals.FieldEqualsValidator;
import com.neusoft.talentbase.platform.core.validation.validator.length.max.MaxLengthValidator;
import com.neusoft.talentbase.platform.core.validation.validator.length.min.MinLengthValidator;
import com.neusoft.talentbase.platform.core.validation.validator.mail.MailValidator;
import com.neusoft.talentbase.platform.core.validation.validator.match.MatchValidator;
import com.neusoft.talentbase.platform.core.validation.validator.regular.RegularValidator;
import com.neusoft.talentbase.platform.core.validation.validator.required.RequiredValidator;
import com.neusoft.talentbase.platform.core.validation.validator.site.SiteValidator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.springframework.web.bind.annotation.PathVariable;

/**
 * 具体的校验方法测试
 */
public class ValidatorTest extends Assert {
    /**
     * 注册验证类
     */
    @Before
    public void setup() {
        // Runs before each test method, so all eight names are registered whenever BeanValidate is
        // called.
        ValidatorConfig.INSTANCE.register("max", MaxLengthValidator.class);
        ValidatorConfig.INSTANCE.register("min", MinLengthValidator.class);
        ValidatorConfig.INSTANCE.register("mail", MailValidator.class);
        ValidatorConfig.INSTANCE.register("site", SiteValidator.class);
        ValidatorConfig.INSTANCE.register("match", MatchValidator.class);
        ValidatorConfig.INSTANCE.register("equals", FieldEqualsValidator.class);
        ValidatorConfig.INSTANCE.register("required", RequiredValidator.class);
        ValidatorConfig.INSTANCE.register("regular", RegularValidator.class);
    }

    public void testParameterAnnotation() {
    	TestController tc = new TestController();
    	Method m = null;
    	// getMethods returns public methods, including those from Object; only TestController.test
    	// has @Test here, and if several did the last one found would be kept.
    	for (Method candidate : tc.getClass().getMethods()) {
    		if (candidate.isAnnotationPresent(Test.class)) {
    			m = candidate;
    		}
    	}
    	
    	// One inner array per parameter: obj has @Valid and @PathVariable, s has @Valid alone, so
    	// two @Valid annotations are printed.
    	Annotation[][] anns = m.getParameterAnnotations();
    	for (Annotation[] an : anns) {
			for (Annotation ann : an) {
				if (ann.annotationType().equals(Valid.class)) {
					System.out.println(ann);
				}
			}
		}
    	
    	// Arrays print through Object.toString as type and hash code, not their elements.
    	System.out.println(m.getGenericParameterTypes());
    	System.out.println(m.getParameterAnnotations());
    	System.out.println(m.getParameterTypes());
    	System.out.println(m.getTypeParameters());
    }
    
    
    /**
     * 测试配置
     */
    public void testConfig() {
        Collection<IValidator> all = ValidatorConfig.INSTANCE.getAll();
        for (IValidator i : all) {
            assertNotNull(i);
        }
        // Eight is the number of names registered in setup.
        assertTrue(all.size() == 8);
    }

    @Test
    public void test() {
    	ValidBean bean = new ValidBean();
    	// This result, for an empty bean, is replaced below and never checked.
    	ErrorsResult result = BeanValidate.validate(bean);
    	
    	bean.setSite("http://www.baidu.com");
    	// Age 8 meets "match:>=#age1&<10&>5": age1 is 0, and 8 is below 10 and above 5.
    	bean.setAge(8);
    	// Equal names satisfy "equals:userName1", and "sample" has six characters, the minimum
    	// length.
    	bean.setUserName("sample");
    	bean.setUserName1("sample");
    	bean.setCode("addff1232_sdds");
    	Date now = new Date();
    	// The same instant in both dates meets date1's ">=#date2" rule.
    	bean.setDate1(now);
    	bean.setDate2(now);
    	
    	result = BeanValidate.validate(bean);
    	System.out.println(result);
    	
    	// 不应该包含信息
    	assertTrue(result.isEmpty());
    }
    
    private class TestController {
    	@Test
    	public void test(@Valid @PathVariable Object obj, @Valid String s) {
    		
    	}
    }

}
