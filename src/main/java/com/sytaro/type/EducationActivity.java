package com.sytaro.type;

/**
 * @desc 教育：与生活服务相同，子分类加附近门店（cCode、cName）
 */
public class EducationActivity extends LifemakingActivity {
}
