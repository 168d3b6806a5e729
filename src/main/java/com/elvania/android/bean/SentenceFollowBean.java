/*
 * Maps the sentence follow-read reply into a data block holding practice counters, today's
 * sentence with its past scores, the sentences queued for tomorrow, and the week's list. The
 * classes only store and return values; nothing parses the counters or scores, so callers convert
 * the text themselves and must handle null when a key is missing. Getters return the stored lists
 * themselves, and a missing array leaves its field null.
 */
package com.elvania.android.bean;

import java.util.List;

/**
 * Reply of request 43 (api/sentence/index): the sentence follow-read page.
 */
public class SentenceFollowBean {

    /**
     * Null when the reply has no data object; every other value is reached through it.
     */
    private SentenceDTO data;

    public SentenceDTO getData() {
        return data;
    }

    public void setData(SentenceDTO data) {
        this.data = data;
    }

    /**
     * The counters are numbers sent as text.
     */
    public static class SentenceDTO {

        /**
         * Counters arrive as text, for example "12"; Integer.parseInt("12") gives 12, while a null
         * or non-numeric value throws, so a caller doing arithmetic has to guard the parse.
         */
        private String exercise_days;
        private String exercise_num;
        private String sentence_num;
        /**
         * A single object, unlike tomorrow and week_list, which are arrays.
         */
        private TodayDTO today;
        private List<TomorrowDTO> tomorrow;
        private List<WeekListDTO> week_list;

        public String getExercise_days() {
            return exercise_days;
        }

        public void setExercise_days(String exercise_days) {
            this.exercise_days = exercise_days;
        }

        public String getExercise_num() {
            return exercise_num;
        }

        public void setExercise_num(String exercise_num) {
            this.exercise_num = exercise_num;
        }

        public String getSentence_num() {
            return sentence_num;
        }

        public void setSentence_num(String sentence_num) {
            this.sentence_num = sentence_num;
        }

        public TodayDTO getToday() {
            return today;
        }

        public void setToday(TodayDTO today) {
            this.today = today;
        }

        public List<TomorrowDTO> getTomorrow() {
            return tomorrow;
        }

        public void setTomorrow(List<TomorrowDTO> tomorrow) {
            this.tomorrow = tomorrow;
        }

        public List<WeekListDTO> getWeek_list() {
            return week_list;
        }

        public void setWeek_list(List<WeekListDTO> week_list) {
            this.week_list = week_list;
        }

        public static class TodayDTO {

            private String id;
            private String sentence;
            private String chinese_content;
            /**
             * The audio source of today's sentence, as text; only today's entry carries one.
             */
            private String audio;
            /**
             * Earlier attempts at today's sentence, each holding only a score; null when the key
             * is absent.
             */
            private List<SentenceResultDTO> sentence_result;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSentence() {
                return sentence;
            }

            public void setSentence(String sentence) {
                this.sentence = sentence;
            }

            public String getChinese_content() {
                return chinese_content;
            }

            public void setChinese_content(String chinese_content) {
                this.chinese_content = chinese_content;
            }

            public String getAudio() {
                return audio;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public List<SentenceResultDTO> getSentence_result() {
                return sentence_result;
            }

            public void setSentence_result(List<SentenceResultDTO> sentence_result) {
                this.sentence_result = sentence_result;
            }

            public static class SentenceResultDTO {

                /**
                 * Text like the counters, so comparing two scores needs a numeric parse first:
                 * compared as strings, "9" sorts after "10".
                 */
                private String score;

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }
            }
        }

        /**
         * A sentence queued for the next day: id, text and a resource_teacher value, with no
         * translation or audio.
         */
        public static class TomorrowDTO {

            private String id;
            private String sentence;
            /**
             * A text value whose meaning is decided by the callers; tomorrow and week entries both
             * carry it.
             */
            private String resource_teacher;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSentence() {
                return sentence;
            }

            public void setSentence(String sentence) {
                this.sentence = sentence;
            }

            public String getResource_teacher() {
                return resource_teacher;
            }

            public void setResource_teacher(String resource_teacher) {
                this.resource_teacher = resource_teacher;
            }
        }

        /**
         * A sentence of the week's weak list, shown by WeakSenceAdapter.
         */
        public static class WeekListDTO {

            /**
             * The same id and sentence pair as the other sentence types, plus the translation; the
             * types share no parent, so a change to one shape does not carry over to the others.
             */
            private String id;
            private String sentence;
            private String chinese_content;
            private String resource_teacher;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSentence() {
                return sentence;
            }

            public void setSentence(String sentence) {
                this.sentence = sentence;
            }

            public String getChinese_content() {
                return chinese_content;
            }

            public void setChinese_content(String chinese_content) {
                this.chinese_content = chinese_content;
            }

            public String getResource_teacher() {
                return resource_teacher;
            }

            public void setResource_teacher(String resource_teacher) {
                this.resource_teacher = resource_teacher;
            }
        }
    }
}
